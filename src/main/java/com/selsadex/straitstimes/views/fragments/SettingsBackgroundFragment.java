/*
 * Shows two switches and keeps each in step with a string flag in the app session cache, under the
 * keys isGetEPaperNew and isGetPrintEditionNew. onCreateView reads each flag once and sets its
 * switch; onClick writes the switch's new state back as "1" or "0", and the header tap closes the
 * host activity. The cache is the only state the two methods share, so renaming a key in one place
 * but not the other breaks the round trip.
 */
package com.selsadex.straitstimes.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.BaseFragment;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.util.TypefaceHelper;

public class SettingsBackgroundFragment extends BaseFragment implements View.OnClickListener {
	private final String TAG = SettingsBackgroundFragment.class.getSimpleName();
	View _toolbarView;

	View _toolbarTitleLayout;

	STTextView _toolbarTitle;
	Switch ePaperSwitch;
	Switch printEditionSwitch;

	public static final String KEY_EPAPER_USER_PREFERENCE = "key_autodownload_epaper_user_preference";
	public static final String KEY_PRINT_USER_PREFERENCE = "key_autodownload_print_user_preference";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_settings_background, container, false);
		_toolbarView = view.findViewById(R.id.toolbar);
		_toolbarTitleLayout = view.findViewById(R.id.title_layout);
		_toolbarTitle = (STTextView) view.findViewById(R.id.tv_title);
		_toolbarTitle.setText(getResources().getString(R.string.settings_background).toUpperCase());

	    TypefaceHelper.applyFont(getActivity(), "CuratorHeadSTRegular.otf", new TextView[]{_toolbarTitle});
		_toolbarTitleLayout.setOnClickListener(SettingsBackgroundFragment.this);

		// Only the exact string "1" checks the switch; a missing value, "0" or any other text
		// leaves it unchecked, so the switch starts off until the user turns it on.
		String user_preference_pe = STAppSession.getInstance(getActivity()).getCachedValue("isGetEPaperNew", String.class);


		ePaperSwitch = (Switch) view.findViewById(R.id.switch_epaper);

		if(user_preference_pe != null && user_preference_pe.equals("1")){
			ePaperSwitch.setChecked(true);
		}else if(user_preference_pe != null && user_preference_pe.equals("0")){
			ePaperSwitch.setChecked(false);
		}else{
			ePaperSwitch.setChecked(false);
		}

		// A click listener is used rather than a change listener, so only user taps store a value;
		// the setChecked calls above never write to the cache.
		ePaperSwitch.setOnClickListener(SettingsBackgroundFragment.this);

		TypefaceHelper.applyFont(getActivity(), "CuratorHeadSTRegular.otf", new TextView[]{ePaperSwitch});


		// Same rule as the e-paper flag: only "1" turns the print edition switch on.
		String print_pe = STAppSession.getInstance(getActivity()).getCachedValue("isGetPrintEditionNew", String.class);


		printEditionSwitch = (Switch) view.findViewById(R.id.switch_print_edition);

		if(print_pe != null && print_pe.equals("1")){
			printEditionSwitch.setChecked(true);
		}else if(print_pe != null && print_pe.equals("0")){
			printEditionSwitch.setChecked(false);
		}else{
			printEditionSwitch.setChecked(false);
		}

		printEditionSwitch.setOnClickListener(SettingsBackgroundFragment.this);

		TypefaceHelper.applyFont(getActivity(), "CuratorHeadSTRegular.otf", new TextView[]{printEditionSwitch});


		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_layout:
				getActivity().finish();
				break;
			case R.id.switch_epaper:
				// A Switch toggles itself before its click listener runs, so isChecked already
				// holds the state the user just chose.
				if(ePaperSwitch.isChecked()){
					STAppSession.getInstance(getActivity()).cacheValue("isGetEPaperNew","1",true);
				}else{
					STAppSession.getInstance(getActivity()).cacheValue("isGetEPaperNew","0",true);
				}

				break;
			case R.id.switch_print_edition:
				if(printEditionSwitch.isChecked()){
					STAppSession.getInstance(getActivity()).cacheValue("isGetPrintEditionNew","1",true);
				}else{
					STAppSession.getInstance(getActivity()).cacheValue("isGetPrintEditionNew","0",true);
				}

				break;
			default:
				break;
		}

	}
}

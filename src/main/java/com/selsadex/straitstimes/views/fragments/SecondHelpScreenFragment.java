/*
 * Shows the second help screen, whose skip control records that the help was shown and then opens
 * either the main screen or the terms screen. The terms flag is read once when the view is
 * created, and a null or false value leads to the terms screen. The activity then finishes with a
 * slide transition.
 */
package com.selsadex.straitstimes.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.views.activities.MainContainerActivity;
import com.selsadex.straitstimes.views.activities.TncActivity;

public class SecondHelpScreenFragment extends Fragment {
	
	public static SecondHelpScreenFragment newInstance() {
		SecondHelpScreenFragment secondHelpFragment = new SecondHelpScreenFragment();
		return secondHelpFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		final View view = inflater.inflate(R.layout.fragment_help_second_screen, container, false);
		View skip = view.findViewById(R.id.skip);
		
		// Read once here, so the click handler does not see later changes to the cached value.
		final Boolean isAcceptTnc = STAppSession.getInstance(getActivity()).getCachedValue("accept_tnc", Boolean.class);
		
		skip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				STAppSession.getInstance(getActivity()).cacheValue("new_help_shown", Boolean.valueOf(true), true);
				if(isAcceptTnc != null && isAcceptTnc) {
					startActivity(new Intent(getActivity(), MainContainerActivity.class));
				}else {
					startActivity(new Intent(getActivity(), TncActivity.class));
				}
				getActivity().finish();
				// Called right after finish so the slide animation replaces the default exit
				// transition.
				getActivity().overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
			}
		});
		
		return view;
	}

}

/*
 * Builds a navigation drawer that lists news sections alongside ePaper, settings and account
 * buttons. onCreateView wires the buttons and calls loadSections, which reads cached sections on a
 * background thread and fetches from the server when the "sections_cache" check says so. The
 * success and failure callbacks, and the no-fetch path, all refresh the list and then auto-select
 * the first section, posting UI work with runOnUiThread. _isFirstItemSelected, kept across saved
 * state, limits that auto-selection to once. Picking a list item clears the button selection, and
 * clicking a button clears both the list checks and the other buttons.
 */
package com.selsadex.straitstimes.views.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selsadex.cachingmodule.manager.CacheManager;
import com.selsadex.cachingmodule.model.Section;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.stcoresdk.STFoundationKitManager;
import com.selsadex.stcoresdk.listener.ISectionCallbackListener;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.BaseMainFragment;
import com.selsadex.straitstimes.util.NetworkManager;
import com.selsadex.straitstimes.views.activities.SettingsActivity;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SectionsDrawerFragment extends BaseMainFragment implements
		View.OnClickListener {

	/**
	 * Bundle key for _isFirstItemSelected.
	 */
	public static final String IS_FIRST_ITEM_SELECTED = "isFirstItemSelected";
	private static final String TAG = SectionsDrawerFragment.class
			.getSimpleName();
	private boolean _isFirstItemSelected;
	/**
	 * Replaced wholesale by cached or server results; the item click handler indexes into this
	 * field by position.
	 */
	private List<Section> mSections = new ArrayList<Section>();
	private View _searchArticles;
	private View _optionsButton;
	private View _accountView;
	private View _ePaperView;
	private ListView _sectionListView;
	protected View _rootView;

	/**
	 * Called from background work, so the selection is posted to the UI thread; it returns early
	 * when detached.
	 */
	private void loadFirstSection() {
		final Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Selects only once and only when the list is non-empty, then checks row 0 to
				// match.
				if (!_isFirstItemSelected && mSections != null
						&& !mSections.isEmpty()) {
					_isFirstItemSelected = true;
					selectListItem(mSections.get(0));
					_sectionListView.setItemChecked(0, true);
				}
			}
		});
	}

	private void loadSection(Section section) {
		if (isAdded() && section == null) {
		}
	}

	/**
	 * The cache read and fetch decision run off the main thread; each path then calls
	 * updateSectionsList and loadFirstSection, which post their own UI work.
	 */
	private void loadSections() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				mSections = CacheManager.getInstance(getActivity())
						.getAllSections();
				// The "sections_cache" key decides whether the server is called; otherwise the
				// cached list is shown as it is.
				if (NetworkManager.isNeedToFetchSections("sections_cache", getActivity())) {
					final String token = Util.getToken();
					String url = String.format(
							"https://pdf.newsapi.example/mobileapi/api/navigation?token=%s", token);
					STFoundationKitManager.getInstance(getActivity())
							.getSectionDataFromServer(url,
									new ISectionCallbackListener() {

										@Override
										public void onSuccess(
												List<Section> sections) {
											
											// Sections stay cached for 30 minutes
											STAppSession.getInstance(getActivity()).cacheValue("sections_cache", true, (1000L * 60 * 30), true);

											
											mSections = sections;
											updateSectionsList();
											loadFirstSection();
										}


										@Override
										public void onFail(String msg) {
											// On failure, the cached sections read above remain in
											// mSections and are shown.
											updateSectionsList();
											loadFirstSection();
										}
									});
				} else {
					updateSectionsList();
					loadFirstSection();
				}
			}
		}).start();
	}

	/**
	 * Null sections are ignored. Print-edition titles open a PrintSectionFragment in the main
	 * area, and other sections go to loadSection; either way the button highlights are cleared.
	 */
	private void selectListItem(Section section) {
		if(section != null) {
			if (Util.isPrintEdition(section.getTitle())) {
				_mainActivity.updateMainFragment(section,
						PrintSectionFragment.newInstance(section.getSectionId()));
			} else {
				loadSection(section);
			}
			removeButtonsSelection();
		}
	}

	private void updateSectionsList() {
		// Skipped when detached or when there are no sections; the adapter is built on the calling
		// thread and attached on the UI thread.
		if (isAdded() && mSections != null && !mSections.isEmpty()) {
			final SectionsListAdapter adapter = new SectionsListAdapter(
					getActivity(), mSections);
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					_sectionListView.setAdapter(adapter);
					_sectionListView
							.setOnItemClickListener(new ListView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
									// Position i maps straight into mSections because the adapter
									// shows that list with no extra rows.
									selectListItem(mSections.get(i));
								}
							});
				}
			});
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Only attached fragments react. The search-articles view has no case, so a click on it only
	 * changes selection state.
	 */
	@Override
	public void onClick(View v) {
		if (isAdded()) {
			switch (v.getId()) {
			case R.id.rl_epaper:
				_mainActivity.updateMainFragment("ePaper",PdfCoverFragment.newPdfCoverFragment());
				break;


			case R.id.rl_sections_settings:
				startActivity(new Intent(getActivity(), SettingsActivity.class));
				break;

			case R.id.rl_sections_your_account:
				SettingsAccountFragment accountFragment = new SettingsAccountFragment();
				_mainActivity.updateFragment("Account", accountFragment);
				break;

			}
			// After any click, the list's checked row and every button highlight are cleared, then
			// the clicked view alone is marked selected.
			removeListViewSelection();
			removeButtonsSelection();
			v.setSelected(true);
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflate the layout for this fragment
		_rootView = inflater.inflate(R.layout.fragment_sections, container,
				false);
		_sectionListView = (ListView) _rootView
				.findViewById(R.id.lv_sections_list);
		_accountView = _rootView.findViewById(R.id.rl_sections_your_account);
		_searchArticles = _rootView.findViewById(R.id.rl_search_articles);
		_ePaperView = _rootView.findViewById(R.id.rl_epaper);
		_optionsButton = _rootView.findViewById(R.id.rl_sections_settings);

		// Restoring the flag stops a recreated view from auto-selecting the first section again.
		if (savedInstanceState != null) {
			_isFirstItemSelected = savedInstanceState
					.getBoolean(IS_FIRST_ITEM_SELECTED);
		}

		if (_searchArticles != null) {
			_searchArticles.setOnClickListener(this);
		}
		if (_accountView != null) {
			_accountView.setOnClickListener(this);
		}

		if (_optionsButton != null) {
			_optionsButton.setOnClickListener(this);
		}
		
		if (_ePaperView != null) {
			_ePaperView.setOnClickListener(this);
		}

		loadSections();
		return _rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(IS_FIRST_ITEM_SELECTED, _isFirstItemSelected);
	}

	public void removeButtonsSelection() {
		if (_searchArticles != null) {
			_searchArticles.setSelected(false);
		}
		if (_optionsButton != null) {
			_optionsButton.setSelected(false);
		}
		if (_accountView != null) {
			_accountView.setSelected(false);
		}
		if (_ePaperView != null) {
			_ePaperView.setSelected(false);
		}

	}

	public void removeListViewSelection() {
		if (_sectionListView != null) {
			_sectionListView.clearChoices();
			// Requests a layout so the cleared checked state is redrawn.
			_sectionListView.requestLayout();
		}
	}

	/**
	 * Inflates a fresh row on every call without reusing convertView; the inflated row is itself
	 * the TextView.
	 */
	private class SectionsListAdapter extends ArrayAdapter<Section> {
		public SectionsListAdapter(Context context, List<Section> articles) {
			super(context, 0, articles);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Get the data item for this position
			Section section = getItem(position);
			View rootView;
			rootView = LayoutInflater.from(getContext()).inflate(
					R.layout.listview_item_section, parent, false);
			final TextView sectionTitle = (TextView) rootView;
			// Titles are upper-cased, any title equal to "EPaper" ignoring case becomes "ePAPER
			// (PDF)", and the Section is stored as the row's tag.
			String title = section.getTitle();
			if (title != null) {
				title = title.toUpperCase();
			}

			if (title != null && title.equalsIgnoreCase("EPaper")) {
				title = "ePAPER (PDF)";
			}

			sectionTitle.setText(title);
			sectionTitle.setTag(section);

			// Return the completed view to render on screen
			return rootView;
		}
	}

	
}

/*
 * Shows the top-level news sections as swipeable pages with a tab strip. onCreate reads the
 * arguments set by newSectionsPagerFragment. onCreateView then builds the ViewPager, its adapter
 * and the tabs, opens a Realm instance and, for section type 999, calls loadMainSections. That
 * method takes sections from the Realm cache and asks the server for fresh ones only when the
 * network is up and either the cache flag is not set or the cached list is empty; the resulting
 * list then goes to onSectionSuccess, which fills the adapter and styles the tabs. mSections is
 * shared by the adapter, the server callback and the page listener, and the Realm instance lives
 * from onCreateView until onDestroyView closes it.
 */
package com.selsadex.straitstimes.views.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsadex.cachingmodule.manager.CacheManager;
import com.selsadex.cachingmodule.model.Section;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.stcoresdk.STFoundationKitManager;
import com.selsadex.stcoresdk.listener.IRealmTransactionListener;
import com.selsadex.stcoresdk.listener.ISectionCallbackListener;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.BaseMainFragment;
import com.selsadex.straitstimes.dmp.DMPSingleton;
import com.selsadex.straitstimes.model.SectionMetaData;
import com.selsadex.straitstimes.util.SPHUtils;
import com.selsadex.straitstimes.views.adapters.HomeSectionsPagerAdapter;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.util.Login;
import com.selsadex.straitstimes.views.custom.util.Util;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * HomeSectionsPagerFragment contains a ViewPager with tabs for the Main Sections.
 */
public class HomeSectionsPagerFragment extends BaseMainFragment {

    private static final String TAG = HomeSectionsPagerFragment.class.getSimpleName();

    /**
     * Argument keys written by newSectionsPagerFragment and read back in onCreate.
     */
    private static final String BUNDLE_EXTRA_SHOW_LIVE_BLOG = "show_live_blog";
    private static final String BUNDLE_EXTRA_SECTION_TYPE = "section_type";

    /**
     * When true, onSectionSuccess leaves the pager where it is instead of selecting page 1.
     */
    private boolean mShowLiveBlog = false;

    /**
     * Read from the arguments; only 999 makes onCreateView load sections, and any other value
     * leaves the pager with its initial list.
     */
    private int mSectionType;

    private ViewPager mDefaultViewPager;
    private HomeSectionsPagerAdapter mPagerAdapter = null;
    /**
     * Starts empty and is given to the adapter in onCreateView; loadMainSections then reassigns it
     * to the Realm result, so the list later passed through updateSections is not the one given to
     * the adapter's constructor.
     */
    private List<Section> mSections = new ArrayList<>();

    private TabLayout mTabLayout;

    private int mUniqueId = -1;
    Realm realm;
    /**
     * Position of the last tab styled as selected; -1 means no tab has been selected yet, so there
     * is no earlier tab to reset.
     */
    private int mPreviousTabPosition = -1;

    /**
     * Required empty public constructor
     */
    @SuppressWarnings("unused")
    public HomeSectionsPagerFragment() {
    }

    @SuppressLint("ValidFragment")
    public HomeSectionsPagerFragment(final int id) {
        // newSectionsPagerFragment passes the page type here as well as in the arguments.
        mUniqueId = id;
    }

    @Override
    public int getUniqueId() {
        return R.layout.fragment_swipeable_section;
    }

    /**
     * This method checks if Sections need to be downloaded or not.
     */
    private boolean isNeedToFetchSections() {
        // A value of "1" under "sections_cache" is written by loadMainSections when a fetch
        // returns a list, and it means no fetch is needed; otherwise a fetch is needed only when
        // the network is up. Example: with no cached value and no network this returns false.
        String cacheSections = (String) STAppSession.getInstance(getActivity()).getCachedValue("sections_cache", String.class);
        if (cacheSections != null && cacheSections.equals("1")) {
            return false;
        } else {
            return Util.isNetworkAvailable(getActivity());
        }
    }

    @SuppressWarnings("unchecked")
    private void loadMainSections() {
        //Check is Section needs to be fetched from server or not.
        mSections = CacheManager.getInstance(getActivity()).getNavigationSections(realm);
        // Fetches only when the network is up and either the cache flag is not set or Realm
        // returned no sections; for example, a set flag with 12 cached sections skips the request
        // and shows the cache straight away.
        if (isNeedToFetchSections() || mSections == null || mSections.size() == 0) {
            //If network is not available then populate what ever Sections are available in cached folders.
            if (Util.isNetworkAvailable(getActivity())) {
                // The token from Util.getToken goes into the query string of the navigation
                // request.
                String url = String.format("https://api.newsdesk.example/mobileapi/api/navigation?token=%s", Util.getToken());
                //noinspection unchecked
                STFoundationKitManager.getInstance(getActivity()).getSectionDataFromServer(url, new ISectionCallbackListener() {
                    @Override
                    public void onSuccess(List<Section> result) {
                        if (result != null) {
                            List<Section> sectionList = new ArrayList<>();
                            // Sets the flag so that later isNeedToFetchSections calls return false
                            // while the session still holds this value.
                            STAppSession.getInstance(getActivity()).cacheValue("sections_cache", "1", 1800000L, true);
                            for (Section section : result) {
                                // Keeps only top-level sections with no subsections: a section
                                // with parent id 0 and a null or empty subsection list is kept,
                                // while one with parent id 0 and three subsections, or any section
                                // with a non-zero parent id, is dropped.
                                if (section.getParentSectionId() == 0 && (section.getSubSectionList() == null || section.getSubSectionList().size() == 0)) {
                                    sectionList.add(section);
                                }
                            }
                            // Realm may have returned null, so a fresh list is made before it is
                            // cleared and refilled with the filtered sections.
                            if (mSections == null) {
                                mSections = new ArrayList<>();
                            }
                            mSections.clear();
                            mSections.addAll(sectionList);
                            onSectionSuccess(mSections);
                            // The whole server result, subsections included, is written to the
                            // cache; both transaction callbacks are empty, so the outcome does not
                            // change the screen.
                            CacheManager.getInstance(getActivity()).insertOrUpdateSections(result, new IRealmTransactionListener() {
                                @Override
                                public void transactionSuccessful() {
                                }

                                @Override
                                public void transactionFailed() {
                                }
                            });
                        }
                    }

                    // A failed fetch shows whatever the cache returned. onSectionSuccess ignores null.
                    @Override
                    public void onFail(String error) {
                        onSectionSuccess(mSections);
                    }
                });
            } else {
                // No network: show whatever Realm returned, even an empty list.
                onSectionSuccess(mSections);
            }
        } else {
            onSectionSuccess(mSections);
        }
    }


    /**
     * pageType goes both to the constructor, as mUniqueId, and to the arguments as the section
     * type read in onCreate.
     */
    public static HomeSectionsPagerFragment newSectionsPagerFragment(int pageType, boolean isShowLiveBlog) {
        HomeSectionsPagerFragment fragment = new HomeSectionsPagerFragment(pageType);
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_EXTRA_SECTION_TYPE, pageType);
        args.putBoolean(BUNDLE_EXTRA_SHOW_LIVE_BLOG, isShowLiveBlog);
        fragment.setArguments(args);
        return fragment;
    }

    private void onSectionFail(String error) {
    }

    /**
     * Does nothing when given null. The argument only gates the work and feeds the metadata loop;
     * the adapter is filled from mSections, which every caller passes in. All steps share one try,
     * so an exception from any view call is printed and the remaining steps are skipped.
     */
    private void onSectionSuccess(List<Section> sectionList) {
        if (sectionList != null) {
            try {
                if (!sectionList.isEmpty()) {
                    List<SectionMetaData> metaDataList = new ArrayList<>();
                    for (Section section : sectionList) {
                        SectionMetaData metaData = new SectionMetaData();
                        metaData.setSectionId(section.getSectionId());
                        metaData.setSectionName(metaData.getSectionName());
                        if (section.getMetaData() != null && section.getMetaData().getColor() != null) {
                            metaData.setSectionColor(section.getMetaData().getColor());
                        }
                        if (section.getMetaData() != null && section.getMetaData().getColorSecondary() != null) {
                            metaData.setSecondaryColor(section.getMetaData().getColorSecondary());
                        }
                        metaDataList.add(metaData);
                    }
                }

                // Extends the ViewPager-linked listener so the super call still switches pages,
                // then restyles the tab titles: the previously selected tab goes back to the
                // unselected colour and the new one turns white.
                mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mDefaultViewPager) {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        super.onTabSelected(tab);
                        try {
                            if (tab != null) {
                                int position = tab.getPosition();
                                // Skips the reset on the first selection, when no tab has been
                                // styled yet. Example: moving from tab 2 to tab 4 resets tab 2's
                                // title colour, turns tab 4 white and stores 4.
                                if (mPreviousTabPosition != -1) {
                                    View view = mTabLayout.getTabAt(mPreviousTabPosition).getCustomView();
                                    if (view != null) {

                                        STTextView textView = (STTextView) view.findViewById(R.id.tv_tab_title);
                                        textView.setTextColor(SPHUtils.getColor(getActivity(), R.color.tab_text_unselected));
                                    }
                                }

                                View selectedView = tab.getCustomView();
                                if (selectedView != null) {
                                    STTextView textView = (STTextView) selectedView.findViewById(R.id.tv_tab_title);
                                    textView.setTextColor(Color.WHITE);
                                }

                                mPreviousTabPosition = position;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The adapter must hold the new sections before the loop, since the tabs linked by
                // setupWithViewPager take their count from it; each tab at index i then gets the
                // adapter's view for that index.
                mPagerAdapter.updateSections(mSections);
                for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                    mTabLayout.getTabAt(i).setCustomView(mPagerAdapter.getTabView(i));
                }

                // The tab strip is shown only after its tabs have their custom views.
                mTabLayout.setVisibility(View.VISIBLE);
                //Makesure what is not coming back from live blog mode.
                if (!mShowLiveBlog) {
                    // Unless the live blog flag is set, the pager moves to its second page (index
                    // 1).
                    mDefaultViewPager.setCurrentItem(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // pageType was stored with putSerializable as a boxed Integer, which getInt still
            // reads back.
            mSectionType = getArguments().getInt(BUNDLE_EXTRA_SECTION_TYPE);
            mShowLiveBlog = getArguments().getBoolean(BUNDLE_EXTRA_SHOW_LIVE_BLOG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_swipeable_section, container, false);

        mDefaultViewPager = (ViewPager) rootView.findViewById(R.id.defaultpager);
        mDefaultViewPager.addOnPageChangeListener(new SetctionSelected());
        // The adapter gets the current mSections list, which is still empty here unless it was
        // filled earlier.
        mPagerAdapter = new HomeSectionsPagerAdapter(getChildFragmentManager(), mSections, getActivity());
        mDefaultViewPager.setAdapter(mPagerAdapter);
        // Opened before loadMainSections runs, since the Realm query there needs it; closed again
        // in onDestroyView.
        realm = Realm.getDefaultInstance();
        mTabLayout = (TabLayout) rootView.findViewById(R.id.sliding_tabs);
        mTabLayout.setupWithViewPager(mDefaultViewPager);

        // View.generateViewId exists only from API 17, so older devices use the app's own
        // generator.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mDefaultViewPager.setId(Util.generateViewId());
        } else {
            mDefaultViewPager.setId(View.generateViewId());
        }
        mDefaultViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //Collect lotame data
                if (DMPSingleton.getInstance() != null)
                    if (mSections != null) {
                        // On each page change, sends the title of the section at that position
                        // along with the login state; this relies on mSections matching the
                        // adapter's pages by index.
                        DMPSingleton.getInstance().sendData(mSections.get(position).getTitle(), Login.isLoggedIn(getActivity()));
                    }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Only type 999 loads sections; 888 has an empty branch and any other value loads nothing.
        if (mSectionType == 999) {
            loadMainSections();
        } else if (mSectionType == 888) {
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPagerAdapter != null) {
            // Stops the adapter's animation before the view goes away.
            mPagerAdapter.stopSTNowAnimation();
        }
        if (realm != null) {
            // Closes the instance opened in onCreateView so it does not outlive the view.
            realm.close();
        }
    }

    /**
     * Registered on the pager in onCreateView; every callback is empty, so it has no effect on
     * paging.
     */
    private class SetctionSelected implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}

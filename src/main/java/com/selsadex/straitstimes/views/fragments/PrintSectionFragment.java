/*
 * Shows one day's print-edition sections as tabs over a ViewPager, fetching them from the server
 * or falling back to the local cache. onCreate stores the section id from the arguments, and
 * onCreateView builds the pager, adapter and tabs before calling loadData. loadData decides
 * between a network fetch and the cache, and both paths end in showPrintSectionsOfDate, which
 * picks the day's sections and hands them to updatePrintSectionsTab. A session flag with a
 * two-hour lifetime marks the fetched data as fresh, and other session flags control whether the
 * print-edition dialog is shown.
 */
package com.selsadex.straitstimes.views.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsadex.cachingmodule.manager.CacheManager;
import com.selsadex.cachingmodule.model.PrintSection;
import com.selsadex.cachingmodule.model.Section;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.stcoresdk.STFoundationKitManager;
import com.selsadex.stcoresdk.listener.IPrintSectionCallback;
import com.selsadex.stcoresdk.listener.IRealmTransactionListener;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.BaseMainFragment;
import com.selsadex.straitstimes.views.adapters.PrintSectionsTitlePagerAdapter;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>PrintSectionFramgmnet.java</h1> <p>This class used to list PrintSection Fragment with Tabs</p>
 */
public class PrintSectionFragment extends BaseMainFragment {
    private static final String TAG = PrintSectionFragment.class.getSimpleName();
    public static final String CACHE_PRINT_SECTIONS = "cache_print_sections";
    public static final String BUNDLE_KEY_SECTION_ID = "bundle_key_section_id";
    public static final String EXTRA_CALENDAR_DATE = "calendar_date";
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private List<Section> mSections;
    private PrintSectionsTitlePagerAdapter mPagerAdapter;
    private List<PrintSection> mPrintSections;
    private String mPrintDate;
    /**
     * Static, so it is shared by every instance and keeps the last non-zero id passed through the
     * arguments.
     */
    static int mSectionId = 0;
    private View mProgressMain;

    public PrintSectionFragment() {
        mPagerAdapter = null;
        mSections = new ArrayList<>();
    }

    /**
     * A missing CACHE_PRINT_SECTIONS flag means no fetch happened within its lifetime, so a fetch
     * is needed only if the network is up as well; offline, or while the flag is present, the
     * cache is used instead.
     */
    private boolean isNeedToFetchSections() {
        boolean isNeedToFetch = false;
        Boolean isPrintExpired = STAppSession.getInstance(getActivity()).getCachedValue
                (CACHE_PRINT_SECTIONS, Boolean.class);
        if (isPrintExpired == null) {
            if (Util.isNetworkAvailable(getActivity())) {
                isNeedToFetch = true;
            }
        } else {
            isNeedToFetch = false;
        }
        return isNeedToFetch;
    }

    /**
     * The log line calls isNeedToFetchSections separately from the branch below, so the logged
     * value comes from its own read of the session and network state.
     */
    private void loadData() {
        Log.d(TAG, "isNeedToFetchSections()=" + isNeedToFetchSections());
        if (isNeedToFetchSections()) {
            // Call Api to update the local cache
            String url = String.format("https://pdf.paper.example/mobileapi/api/navigation/print?token=%s", Util.getToken());
            STFoundationKitManager.getInstance(getActivity()).getPrintSectionDataFromServer(url, mSectionId, new IPrintSectionCallback() {
                @Override
                public void onSuccess(List<PrintSection> printSections) {
                    // A null or empty result does nothing here: it neither sets the freshness flag
                    // nor touches the tabs.
                    if (printSections != null && printSections.size() != 0) {
                        Log.d(TAG, "OnSuccess:" + printSections.size());
                        // Marks the sections as fresh for 7200000 ms, which is two hours, so
                        // isNeedToFetchSections returns false until the flag expires.
                        STAppSession.getInstance(getActivity()).cacheValue(CACHE_PRINT_SECTIONS, true, 7200000L, true);
                        CacheManager.getInstance(getActivity()).insertOrUpdatePrintSections(printSections, new IRealmTransactionListener() {
                            @Override
                            public void transactionSuccessful() {
                                Log.d(TAG, "#### insertion successful ####");
                            }

                            @Override
                            public void transactionFailed() {

                            }
                        });
                        // The tabs are filled from the server list right away, without waiting for
                        // the cache write above to complete.
                        mPrintSections = printSections;
                        showPrintSectionsOfDate(printSections);
                    }
                }

                @Override
                public void onFail(String error) {
                    Log.e(TAG, "onFail:" + error);
                    // Falls back to the locally cached sections.
                    showCachedPrintSections();
                }
            });
        } else {
            showCachedPrintSections();
        }
    }

    /**
     * Used both when no fetch is needed and when the fetch fails; an empty cache leaves the tabs
     * as they are.
     */
    private void showCachedPrintSections() {
        List<PrintSection> printSections = CacheManager.getInstance(getActivity()).getAllPrintSections();
        if (printSections != null && !printSections.isEmpty()) {
            showPrintSectionsOfDate(printSections);
        }
    }

    /**
     * Callers pass only non-empty lists, because get(0) below needs at least one entry. With no
     * date chosen, the first entry's date is adopted, but only if that entry has sections.
     * Otherwise every entry whose date matches mPrintDate, ignoring case, refreshes the tabs, and
     * no match leaves them unchanged.
     */
    private void showPrintSectionsOfDate(List<PrintSection> printSections) {
        if (Util.isEmpty(mPrintDate)) {
            if (!printSections.get(0).getPrintSections().isEmpty()) {
                mPrintDate = printSections.get(0).getDate();
                updatePrintSectionsTab(printSections.get(0).getPrintSections());
            }
        } else {
            for (PrintSection printSection : printSections) {
                if (printSection.getDate().equalsIgnoreCase(mPrintDate)) {
                    updatePrintSectionsTab(printSection.getPrintSections());
                }
            }
        }
    }

    /**
     * The id is read back in onCreate, where zero counts as absent.
     */
    public static PrintSectionFragment newInstance(int section_id) {
        PrintSectionFragment fragment = new PrintSectionFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_SECTION_ID, section_id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Skipped when the fragment is detached or its activity is finishing, so the dialog is never
     * built on a window that is going away.
     */
    private void showPrintEditionAlert() {
        if (null != getActivity() && !getActivity().isFinishing()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.msg_print_dialog_title));
            builder.setMessage(Util.fromHtml(getString(R.string.msg_print_edition_background)));
            builder.setCancelable(true);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    // Either button stores print_dialog, which stops onCreateView from showing the
                    // dialog again. Only OK also stores isGetPrintEdition. Dismissing the dialog
                    // with back leaves both unset, so it appears again next time.
                    STAppSession.getInstance(getActivity()).cacheValue("print_dialog", true, true);
                    STAppSession.getInstance(getActivity()).cacheValue("isGetPrintEdition", true, true);
                }
            });
            builder.setNegativeButton("No thanks!", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    STAppSession.getInstance(getActivity()).cacheValue("print_dialog", true, true);
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Index of the tab whose title is currently white, so that it can be reset to the unselected
     * colour. -1 means none.
     */
    int mPreviousTabPosition = -1;

    /**
     * Needs mPagerAdapter and mTabLayout, which onCreateView creates before loadData runs. An
     * empty list keeps the previous mSections but still refreshes the adapter with the current
     * mPrintDate.
     */
    private void updatePrintSectionsTab(List<Section> sections) {
        if (sections != null) {
            if (!sections.isEmpty()) {
                mSections = sections;
            }

            mPagerAdapter.updateSections(mSections, mPrintDate);
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                // Tabs created by setupWithViewPager are replaced with the adapter's custom views,
                // which hold the tv_tab_title text recoloured below.
                mTabLayout.getTabAt(i).setCustomView(mPagerAdapter.getTabView(i));
            }

            // After a refresh the pager shows the first page, so tab 0 is the one to recolour on
            // the next selection.
            mPreviousTabPosition = 0;
            mTabLayout.setVisibility(View.VISIBLE);

            // Extends the pager-linked listener so that super still moves the ViewPager, then
            // swaps the title colours between the old and new tabs. Any failure while recolouring
            // is caught, so tab switching keeps working.
            mTabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    if (tab != null) {
                        try {
                            int tabPosition = tab.getPosition();
                            if (mPreviousTabPosition != -1) {
                                View customViewPreviousSelected = mTabLayout.getTabAt(mPreviousTabPosition).getCustomView();
                                if (customViewPreviousSelected != null) {
                                    STTextView textViewPreviousSelected = (STTextView) customViewPreviousSelected.findViewById(R.id.tv_tab_title);
                                    textViewPreviousSelected.setTextColor(getActivity().getResources().getColor(R.color.tab_text_unselected));
                                }
                            }
                            View customView = tab.getCustomView();
                            if (customView != null) {
                                STTextView textView = (STTextView) customView.findViewById(R.id.tv_tab_title);
                                textView.setTextColor(Color.WHITE);
                            }
                            mPreviousTabPosition = tabPosition;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getUniqueId() {
        return R.layout.fragment_print_section;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        // A zero argument leaves the static mSectionId as it was.
        if (bundle != null && bundle.getInt(BUNDLE_KEY_SECTION_ID) != 0) {
            mSectionId = bundle.getInt(BUNDLE_KEY_SECTION_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_print_section, container, false);
        mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) rootView.findViewById(R.id.sliding_tabs);
        mProgressMain = getActivity().findViewById(R.id.progress_main);

        if (mProgressMain != null) {
            mProgressMain.setVisibility(View.INVISIBLE);
        }

        mViewPager.addOnPageChangeListener(new SetctionSelected());
        // The adapter starts with mSections, which is empty on a new instance, and is filled later
        // by updatePrintSectionsTab.
        mPagerAdapter = new PrintSectionsTitlePagerAdapter(getActivity(), getChildFragmentManager(), mSections);
        mViewPager.setAdapter(mPagerAdapter);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Must be read before loadData, because showPrintSectionsOfDate uses mPrintDate to
            // choose which day's sections to show.
            mPrintDate = bundle.getString(EXTRA_CALENDAR_DATE);
            Log.d(TAG, "Bundle calendar date=" + mPrintDate);
        }


        mTabLayout.setupWithViewPager(mViewPager);
        loadData();

        Boolean isdialogOpen = STAppSession.getInstance(getActivity())
                .getCachedValue("print_dialog", Boolean.class);

        // Shown while print_dialog is unset or false, meaning until the user presses one of the
        // dialog's buttons.
        if (isdialogOpen == null || !isdialogOpen) {
            showPrintEditionAlert();
        }
        return rootView;
    }

    /**
     * Registered on the pager in onCreateView. Every callback has an empty body, so tab colours
     * are handled only by the tab listener.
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

/*
 * Shows advertisement search results as a swipeable pager of PDF pages, with one fragment for each
 * matching PDF. At creation it reads three cached lists from the session: the current result
 * pages, every PDF of the edition, and the ad coordinates. Any cached results are shown straight
 * away. A submitted query runs PDFUtil.searchAdCoordinates, collects the distinct PDF names of the
 * hits, and keeps the edition PDFs whose names match. showSearchResults builds a DownloadFile per
 * page in the static _pdfList, links each one to a pager fragment and starts its download. The
 * download callbacks find that fragment again by file name and either load the PDF or drop its
 * spinner. A key from a native library is decoded at create time and passed to every fragment.
 */
package com.selsadex.straitstimes.pdf.views;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.SearchView;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.pdfdownload_st.download.AutoDeleteOldPapers;
import com.selsadex.pdfdownload_st.download.DownloadFile;
import com.selsadex.pdfdownload_st.download.DownloadFileCallback;
import com.selsadex.pdfdownload_st.download.PdfDetailPage;
import com.selsadex.pdfdownload_st.testjson.DownloadPdf;
import com.selsadex.pdfdownload_st.testjson.FeedConstants;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.BaseActivity;
import com.selsadex.straitstimes.pdf.classifeddb.AdCoordinate;
import com.selsadex.straitstimes.pdf.util.PDFUtil;
import com.selsadex.straitstimes.views.custom.ToolbarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PdfResultViewPagerActivity extends BaseActivity implements
        DownloadFileCallback {

    public static final String INTENT_FOLDER_DATE = "intent_folder_date";
    /**
     * Filled in onCreate from the default display; public and static, so any class can read the
     * last measured size.
     */
    public static DisplayMetrics DISPLAY_METRICS;
    /**
     * Static, so the list outlives a single activity instance. It is cleared at the start of each
     * showSearchResults. It is both the adapter's source of files by position and the lookup table
     * for the download callbacks.
     */
    private static ArrayList<DownloadFile> _pdfList = new ArrayList<DownloadFile>();
    /**
     * Page count reported by getCount. It is set only after _pdfList is filled, so the pager sees
     * the new count when the adapter is attached.
     */
    private static int _items = 0;
    public static final String INTENT_PARAM_DATE = "intent_param_date";
    public static int DISPLAY_WIDTH = 0;
    public static int DISPLAY_HEIGHT = 0;
    private ViewPager _pdfViewPager;
    private MyAdapter _adapter;
    private View _progressBar;
    private Handler _handler;
    private final String TAG = "PDFSearchResults";
    /**
     * Session cache keys for the result pages, the edition's full PDF list and the ad coordinates
     * read in onCreate.
     */
    public final String INTENT_FUSE_SEARCH_RESULTS = "intent_fuse_search_results";
    public final String INTENT_FUSE_PDF_LIST = "intent_fuse_pdf_list";
    public final String INTENT_COORDINATE_LIST = "intent_coordinate_list";
    /**
     * Last file assigned by getItem. A position past the end of _pdfList reuses whatever file the
     * previous call left here.
     */
    private DownloadFile _downloadFile;
    private List<PdfDetailPage> _fuseSearchPdfList = new ArrayList<PdfDetailPage>();
    private SearchView _search;
    private int _searchResultSize = 0;
    private String _folderDate = null;
    /**
     * Distinct PDF file names among the hits of the latest query.
     */
    private ArrayList<String> _searchResultsPdfList = new ArrayList<String>();

    private List<PdfDetailPage> _fusePdfList = new ArrayList<PdfDetailPage>();
    List<AdCoordinate> _coordinateList = new ArrayList<AdCoordinate>();
    private RelativeLayout _searchCountLayout;
    private TextView _textSearchResults;
    String key;
    String _searchQuery = null;

    static {
        // Loads the native library once, when the class is initialised, so getNativeKey can be
        // called from onCreate.
        System.loadLibrary("keys");
    }

    public native String getNativeKey();

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                _pdfViewPager.setVisibility(View.VISIBLE);

                break;
            case Configuration.ORIENTATION_PORTRAIT:
                _pdfViewPager.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        AppStartTrace.setLauncherActivityOnCreateTime("com.selsadex.straitstimes.pdf.views.PdfResultViewPagerActivity");
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_pdf_search_results);

        _toolbarView = (ToolbarView) findViewById(R.id.toolbar);
        setSupportActionBar(_toolbarView.getToolbar());
        _toolbarView.setWhiteToolbar(PdfResultViewPagerActivity.this, "", ToolbarView.NavIcon.BACK_GREY, true);
        _toolbarView.setVisibility(View.VISIBLE);
        _toolbarView.getPdfSearchView().setVisibility(View.GONE);
        _search = (SearchView) _toolbarView.getPdfSearchView();
        _searchCountLayout = (RelativeLayout) findViewById(R.id.searchCountLayout);
        _textSearchResults = (TextView) findViewById(R.id.text_search_count);
        _search.setIconified(false);

        try {
            // Flag 0 is Base64 DEFAULT. If decoding fails, key stays null and null is what every
            // fragment receives.
            byte[] nameb = Base64.decode(getNativeKey(), 0);
            key = new String(nameb);
        } catch (Exception e) {
            e.printStackTrace();

        }
        _search.setQueryHint("Search Advertisements");

        AutoDeleteOldPapers.instance.deletePapersOlderThanOneWeekInBackground(this);

        DISPLAY_METRICS = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(DISPLAY_METRICS);

        DISPLAY_WIDTH = DISPLAY_METRICS.widthPixels;
        DISPLAY_HEIGHT = DISPLAY_METRICS.heightPixels;

        _adapter = new MyAdapter(getSupportFragmentManager());
        _pdfViewPager = (ViewPager) findViewById(R.id.view_pager);
        // Keeps one page on each side of the current page alive in the pager.
        _pdfViewPager.setOffscreenPageLimit(1);
        _pdfViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(final int state) {

            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset,
                                       final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // The position is zero-based, so position 0 in a 5-page result shows "Page 1 of
                // 5".
                _toolbarView.setTitle(String.format("Page %d of %d", position + 1, _fuseSearchPdfList.size()));


            }
        });

        _progressBar = (View) findViewById(R.id.progressBar);
        _handler = new Handler();
        _fuseSearchPdfList = STAppSession.getInstance(this).getCachedList(INTENT_FUSE_SEARCH_RESULTS, PdfDetailPage.class);
        _fusePdfList = STAppSession.getInstance(this).getCachedList(INTENT_FUSE_PDF_LIST, PdfDetailPage.class);
        _coordinateList = STAppSession.getInstance(this).getCachedList(INTENT_COORDINATE_LIST, AdCoordinate.class);

        if (_fuseSearchPdfList != null) {
            // The count comes from the ad coordinates, not from the pages. For example, 7 ads
            // spread over 3 PDFs show "Found 7 matching results." with the title "Page 1 of 3".
            _searchResultSize = _coordinateList.size();
            if (_searchResultSize > 0) {
                _textSearchResults.setText("Found " + _searchResultSize + " matching results.");
            }
            if (_searchResultSize != 0) {
                _toolbarView.setTitle("Page 1 of " + _fuseSearchPdfList.size());
            }
        } else {

            Log.d(TAG, "_list=null");

        }

        Intent i = getIntent();
        if (i != null) {
            // The folder date becomes a segment of the download directory built in
            // showSearchResults.
            _folderDate = i.getStringExtra(INTENT_FOLDER_DATE);
            _searchQuery = i.getStringExtra("intent_search_query");
        }

        if (_toolbarView != null && _search != null) {
            _search.setQuery("", false);
            _search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(final String query) {
                    try {
                        // The field is emptied and loses focus before the search runs.
                        _search.setQuery("", false);
                        _search.clearFocus();

                        List<AdCoordinate> classifieds = null;
                        _searchQuery = query;

                        if (_progressBar != null) {
                            _progressBar.setVisibility(View.VISIBLE);
                        }

                        // The search runs on the UI thread inside this callback, before any result
                        // is shown.
                        classifieds = PDFUtil.searchAdCoordinates(query);
                        if (classifieds != null && classifieds.size() > 0) {

                            // Both lists are cleared only after a non-empty hit, so an empty
                            // search keeps the pages already on screen.
                            _fuseSearchPdfList.clear();
                            _searchResultsPdfList.clear();
                            Log.d(TAG, "##### search size with date=" + classifieds.size() + " #####");

                            // Dedupes by file name. Three hits in "a.pdf" and one in "b.pdf" give
                            // ["a.pdf", "b.pdf"].
                            for (int i = 0; i < classifieds.size(); i++) {

                                AdCoordinate cor = classifieds.get(i);

                                if (!_searchResultsPdfList.contains(cor.getPDFFileName())) {
                                    _searchResultsPdfList.add(cor.getPDFFileName());
                                }
                            }

                            // If the edition list is null, _fuseSearchPdfList stays empty after
                            // the clear, and the pager ends up with zero pages.
                            if (_fusePdfList != null) {
                                for (final String resultPdfName : _searchResultsPdfList) {

                                    for (final PdfDetailPage fusePdf : _fusePdfList) {

                                        if (fusePdf.getPdfFileName() != null) {

                                            // Matching is by substring, once per result name. An
                                            // edition PDF whose name is contained in two result
                                            // names is added twice.
                                            if (resultPdfName.contains(fusePdf.getPdfFileName())) {
                                                Log.d(TAG, "Fuse Pdf search:" + fusePdf.getPdfFileName());

                                                _fuseSearchPdfList.add(fusePdf);
                                            }
                                        }

                                    }
                                }
                            }

                            // Holds the number of ad hits, not the number of pages found.
                            _searchResultSize = classifieds.size();
                            if (_searchResultSize != 0) {
                                showSearchResults(_fuseSearchPdfList);
                            }
                        } else {
                            // On no hits, the spinner shown above is hidden here. On hits,
                            // showSearchResults hides it.
                            Toast.makeText(PdfResultViewPagerActivity.this, "No results found.", Toast.LENGTH_SHORT).show();
                            if (_progressBar != null) {
                                _progressBar.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (_progressBar != null) {
                            _progressBar.setVisibility(View.GONE);
                        }
                    }
                    // Returning false leaves the SearchView's own submit handling in place.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(final String newText) {
                    return false;
                }


            });

        }


        // Shows results cached by the previous screen without waiting for a new query.
        if (_fuseSearchPdfList != null && _fuseSearchPdfList.size() > 0) {
            showSearchResults(_fuseSearchPdfList);
        }


    }

    @Override
    protected void onDestroy() {

        if (_pdfViewPager != null) {
            // Detaching the adapter lets the pager drop its fragments before the activity goes.
            _pdfViewPager.setAdapter(null);
        }
        _adapter = null;
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        AppStartTrace.setLauncherActivityOnResumeTime("com.selsadex.straitstimes.pdf.views.PdfResultViewPagerActivity");
        super.onResume();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (_adapter != null) {
            // Makes the pager ask getCount again, so it matches _items after fragments resume.
            _adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart()
    {
        AppStartTrace.setLauncherActivityOnStartTime("com.selsadex.straitstimes.pdf.views.PdfResultViewPagerActivity");
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_from_left_and_fade_in,
                R.anim.slide_to_right_and_fade_out);
    }

    /**
     * Rebuilds the pager from the given pages and starts a download for each one. It does nothing
     * when the adapter is null, and it logs and swallows any exception.
     */
    void showSearchResults(final List<PdfDetailPage> list) {

        try {

            if (_adapter != null) {
                // After three seconds, the result banner is hidden and the toolbar made invisible;
                // tapDetected can bring them back.
                _handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        _searchCountLayout.setVisibility(View.GONE);

                        _toolbarView.setVisibility(View.INVISIBLE);
                    }
                }, 3000);

                // The path is external storage / FEED_TAG_ROOT_FOLDER / folder date /
                // FEED_TAG_PDFS. A null folder date becomes the literal segment "null" through
                // string concatenation.
                final File rootFolder = Environment.getExternalStorageDirectory();
                final String directoryPath = new File(rootFolder.getAbsolutePath()
                        + "/" + FeedConstants.FEED_TAG_ROOT_FOLDER + "/"
                        + _folderDate + "/" + FeedConstants.FEED_TAG_PDFS)
                        .toString();

                _pdfList.clear();

                for (int i = 0; i < list.size(); i++) {


                    // The loop index doubles as the file's id and as its pager position.
                    final DownloadFile _downloadFile = new DownloadFile(i,
                            list.get(i).getSection(), list.get(i).getPdfUrl(),
                            directoryPath, list.get(i).getPdfFileName(),
                            null, _folderDate, list.get(i).getTitle());
                    _pdfList.add(_downloadFile);


                    // getItem creates a new fragment here and also links it into _pdfList at index
                    // i, since i is now within the list's bounds.
                    PdfResultFragment _searchFragment = (PdfResultFragment) _adapter.getItem(i);
                    _downloadFile.setSearchFragment(_searchFragment);

                    // The singleton's callback is set to this activity on every pass, so the last
                    // activity to call it receives all results.
                    DownloadPdf _downloadPdf = DownloadPdf.getInstance();
                    _downloadPdf.setCallback(this);
                    _downloadPdf.downloadPdf(_downloadFile, _searchFragment);
                }

                // Set before setAdapter, so getCount returns the new page count when the pager
                // first queries it.
                _items = _pdfList.size();
                _pdfViewPager.setAdapter(_adapter);

                if (_items > 0) {
                    _pdfViewPager.setCurrentItem(0);
                }
                // The spinner is hidden as soon as the downloads start, not when they finish.
                _progressBar.setVisibility(View.GONE);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return _items;
        }

        @Override
        public Fragment getItem(final int position) {


            // A position outside _pdfList leaves _downloadFile as it was.
            if (_pdfList.size() > 0 && position < _pdfList.size()) {
                _downloadFile = _pdfList.get(position);
            }

            PdfResultFragment fragment = new PdfResultFragment();
            fragment.setmIndex(position);
            fragment.set_downloadFile(_downloadFile, key);
            if (position < _pdfList.size()) {
                // The pager calls getItem itself, so this replaces the link made in
                // showSearchResults with the fragment actually shown. Download callbacks reach
                // that fragment through getSearchFragment.
                _pdfList.get(position).setSearchFragment(fragment);
            }

            return fragment;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }


    }

    /**
     * The download reports its own copy of the file, so the pager's fragment (which holds the
     * shown file) is found through the shown list by file name.
     */
    private PdfResultFragment getSearchFragment(DownloadFile downloadFile) {
        // Files with a null name are skipped, and the first equal name wins.
        for (DownloadFile file : _pdfList) {
            if (file.getFileName() != null && file.getFileName().equals(downloadFile.getFileName())) {
                return (PdfResultFragment) file.getSearchFragment();
            }
        }
        return null;
    }

    @Override
    public void downloadFail(final DownloadFile downloadFile,
                             final String errorCode, final String errorMessage) {

        // Files of any other type are ignored by both callbacks.
        if (downloadFile.getFileType() == DownloadFile.FILE_TYPE.PDF) {

            // The view work is posted to the UI thread, so the callback can arrive on any thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    _progressBar.setVisibility(View.GONE);

                    PdfResultFragment _fragment = getSearchFragment(downloadFile);

                    // Only a fragment currently on screen has its spinner removed here.
                    if (_fragment != null && _fragment.isVisible()) {
                        _fragment.removeLoadingIndicator();
                    }
                }

            });

        }

    }

    @Override
    public void downloadSuccess(final DownloadFile downloadFile,
                                final String filepath) {

        if (downloadFile.getFileType() == DownloadFile.FILE_TYPE.PDF) {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    _progressBar.setVisibility(View.GONE);

                    PdfResultFragment _fragment = getSearchFragment(downloadFile);

                    // A fragment that is not visible is not told to load the finished file from
                    // here.
                    if (_fragment != null && _fragment.isVisible()) {
                        _fragment.loadPdf();
                    }
                }

            });
        }
    }

    @Override
    public void downloadingFile(final DownloadFile downloadFile,
                                final String filePath) {
        // not in use
    }

    public void tapDetected() {
        // Toggles the toolbar and result banner together, so both are shown or hidden as a pair.
        if (_toolbarView.isShown()) {
            _toolbarView.setVisibility(View.GONE);
            _searchCountLayout.setVisibility(View.GONE);
        } else {
            if (!_toolbarView.isShown()) {
                _toolbarView.setVisibility(View.VISIBLE);
                _searchCountLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Reapplies the white toolbar style on each toggle before changing visibility; the result
     * banner is left unchanged.
     */
    public void showOrHideNavigationBar() {
        if (_toolbarView.getVisibility() == View.VISIBLE) {
            _toolbarView.setWhiteToolbar(PdfResultViewPagerActivity.this, "", ToolbarView.NavIcon.BACK_GREY, true);
            _toolbarView.setVisibility(View.GONE);
        } else {
            _toolbarView.setWhiteToolbar(PdfResultViewPagerActivity.this, "", ToolbarView.NavIcon.BACK_GREY, true);
            _toolbarView.setVisibility(View.VISIBLE);
        }
    }

}

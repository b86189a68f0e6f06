/*
 * Base of the page screens, set up in a fixed order: onCreate notes whether this is a fresh start
 * and reads the article-list setting, afterExtras looks up the issue, and afterViews then closes
 * the screen or builds the pager and presenter and tracks a page view. Subclasses supply paging,
 * bookmarking, snapshots and tracking through the abstract methods. The menu and button handlers
 * here mostly forward to those methods or start other screens.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;
import com.valtalia.enews.activities.narticleview.NewArticlePageActivity_;
import com.valtalia.enews.activities.narticleview.NewArticleViewActivity_;
import com.valtalia.enews.activities.pageview.NonInterceptingViewPager;
import com.valtalia.enews.activities.pageview.digital.PhysicalIssue;
import com.valtalia.enews.activities.pageview.thirdparty.slidinguppanel.SlidingUpPanelLayout;
import com.valtalia.enews.events.CCIEventActionEnum;
import com.valtalia.enews.events.CCIEventContextEnum;
import com.valtalia.enews.reader.SectionTabLayout;
import com.valtalia.enews.reader.issue_overview.IssueOverviewActivity_;
import com.valtalia.enews.settings.CCISettingsManager;

import java.io.File;

/**
 * The older page screens (the generated *PageViewActivity_ classes): the pages of the issue named
 * by the "issueId" extra, an issue already in IssueManager. An issue that is not there is logged,
 * told and the screen closes. The page pager itself is the subclass's (setupPager).
 */
public abstract class BasePageViewActivity extends AppCompatActivity implements PageHost {

    public static final String TAG = "BasePageViewActivity";

    /**
     * Must be set before afterExtras runs. A null id leaves issue null, and afterViews then closes
     * the screen.
     */
    public String issueId;
    public String parentActivity;
    public String productId;
    public LayoutInflater layoutInflater;
    /**
     * Null until afterExtras. isPageListFiltered reads it without a check, so it relies on
     * afterViews having passed its null check.
     */
    public Issue issue;
    public PageViewPresenter presenter;

    /**
     * refreshAfterFloatingOpen and refreshAfterFloatingCollapse use it without a null check.
     * getCurrentPageFragment allows it to be null.
     */
    public NonInterceptingViewPager viewPager;
    public View actionbarGestureDetector;
    public View gestureView;
    public ViewGroup pageViewWrapper;
    public SectionTabLayout sectionTabLayout;
    public ViewGroup customViewContainer;
    /** The thumbnail scrubber; none in the page view layouts. */
    public SlidingUpPanelLayout scrubberPanel;
    public MenuItem bookmarkMenuItem;
    public MenuItem presenterMenuItem;

    /**
     * True only when onCreate got no saved state, that is, on a start that is not a recreation.
     */
    public boolean firstStart;
    public boolean scrubberAvailable;
    public boolean alwaysShowInterstitialText = false;
    public boolean articleListEnabled;
    public boolean interstitialTextShown;

    /** The presenter follows the pages the pager selects. */
    public final PageSelectionListener pageSelectionListener = new PageSelectionListener() {
        @Override
        public void onPageSelected(PublicationPage pendingPage, ChangeInfo position, boolean fromUser, boolean spreadMode) {
            // Only the span index reaches the presenter, and the page index within the spread is
            // dropped. Selections made before afterViews creates the presenter are ignored.
            if (presenter != null && position != null) {
                presenter.setListPosition(position.spanIndex);
            }
        }
    };

    public abstract void refreshPage();

    public abstract void reloadPages();

    public abstract void setBookmarkMenuVisible(boolean visible);

    public abstract void updatePresenterPage(int pageNumber);

    public abstract void setupPager();

    public abstract void scrollToPage(int pagePosition);

    public abstract PageViewPresenter createPresenter();

    public abstract void updatePresenterMenuItem();

    public abstract void toggleBookmark();

    public abstract void showPage(int pagePosition);

    public abstract String saveSnapshotForSharing();

    public abstract void invalidatePage(int pagePosition);

    public abstract void trackPageEvent(CCIEventContextEnum viewContext, CCIEventActionEnum action);

    @Override
    public abstract PhysicalIssue getPhysicalIssue();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstStart = savedInstanceState == null;
        // Read once per creation, so a changed setting applies from the next onCreate.
        articleListEnabled = CCISettingsManager.INSTANCE.getSettings().isArticleListEnabled();
    }

    public void afterExtras() {
        // IssueManager is only queried here. An id it does not hold gives null, and afterViews
        // handles that.
        issue = issueId == null ? null : IssueManager.getInstance().get(issueId);
    }

    public void afterViews() {
        // The return after finish is needed because finish does not end this method. Without it, a
        // pager and presenter would be built for a missing issue.
        if (issue == null) {
            LogInstrumentation.e(TAG, "No issue for id " + issueId);
            Toast.makeText(this, ResStrings.error_opening_issue, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        customViewContainer = pageViewWrapper;
        // False for the page view layouts, so showScrubber does nothing there.
        scrubberAvailable = scrubberPanel != null;
        // The pager exists before the presenter. Any page selection in between is dropped by the
        // listener's null check.
        setupPager();
        presenter = createPresenter();
        trackPageEvent(CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitPagesPageView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Bookmark visibility follows the settings each time the menu is built, and
        // refreshPageViewState rebuilds the menu through invalidateOptionsMenu. The presenter item
        // always starts hidden, and updatePresenterMenuItem is the subclass's hook for it.
        getMenuInflater().inflate(Menus.pageview_menu, menu);
        bookmarkMenuItem = menu.findItem(Ids.addBookmark);
        presenterMenuItem = menu.findItem(Ids.presenterMode);
        bookmarkMenuItem.setVisible(CCISettingsManager.INSTANCE.getSettings().isBookmarksEnabled());
        presenterMenuItem.setVisible(false);
        return true;
    }

    public Context getContext() {
        return this;
    }

    public PageSelectionListener getPageSelectionListener() {
        return pageSelectionListener;
    }

    /** Two pages side by side (the reader's spread setting). */
    public boolean isSpreadMode() {
        return CCISettingsManager.INSTANCE.getSettings().isSpreadMode();
    }

    /** The pager shows the visible pages only when the issue has hidden ones. */
    public boolean isPageListFiltered() {
        // Compares only the counts. For example, 24 pages with 2 hidden give 22 visible pages, so
        // the result is true, while equal counts mean no page is filtered out.
        return issue.getVisiblePages().size() != issue.getPages().size();
    }

    public void showInterstitialTextViews(boolean shown) {
        interstitialTextShown = shown;
    }

    /** Shows or hides the action bar. */
    public void handleToggleMenu() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (actionBar.isShowing()) {
            actionBar.hide();
        } else {
            actionBar.show();
        }
    }

    public void refreshPageViewState() {
        invalidateOptionsMenu();
    }

    public void showScrubber() {
        if (scrubberPanel != null) {
            scrubberPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        }
    }

    /** The floating buttons opened: the pages are dimmed under them. */
    public void refreshAfterFloatingOpen() {
        // Dims the whole pager to half opacity, and refreshAfterFloatingCollapse puts it back to
        // full opacity.
        viewPager.setAlpha(0.5f);
    }

    public void refreshAfterFloatingCollapse() {
        viewPager.setAlpha(1f);
    }

    /** The article screen with its list of the issue's articles. */
    public void openArticleList(boolean isDigital, boolean isArticleView) {
        // issueId and parentActivity go along so the article screen opens the same issue and
        // returns to the same parent.
        new NewArticleViewActivity_.Builder(this).setIssueId(issueId).setParentActivity(parentActivity).start();
    }

    public void showArticleView() {
        // CLEAR_TOP together with SINGLE_TOP reuses an article page screen already in the task and
        // finishes the screens above it, instead of stacking a second copy.
        new NewArticlePageActivity_.Builder(this).setIssueId(issueId).setParentActivity(parentActivity)
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).start();
    }

    public void addBookmark() {
        toggleBookmark();
    }

    /** Back to the issue list the reader was opened from. */
    public void openArchive() {
        finish();
    }

    public void toggleFitToWidth() {
        // Does nothing while the pager, its adapter or its current fragment does not exist yet.
        PageFragment page = getCurrentPageFragment();
        if (page != null) {
            page.toggleFitToWidth2();
        }
    }

    /** Cropping starts from a snapshot of the shown page: it is shared as an image. */
    public void cropPageImage() {
        shareContent();
    }

    /** Shares a snapshot of the shown page as an image. */
    public void shareContent() {
        // A null path from the subclass means there is no snapshot, and nothing is shared.
        String path = saveSnapshotForSharing();
        if (path == null) {
            return;
        }
        File file = new File(path.substring("file://".length()));
        // The file is exposed through the FileProvider whose authority is the package name plus
        // ".provider". The read-grant flag lets the chosen app open the content URI.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null title gives the system chooser its default title.
        startActivity(Intent.createChooser(intent, null));
    }

    public void toggleThumbnails() {
        new IssueOverviewActivity_.IssueOverviewIntentBuilder(this).setIssueId(issueId).start();
    }

    public void onSliderButtonClick() {
        showScrubber();
    }

    public void onBackButton() {
        onBackPressed();
    }

    /** The span fragment the pager shows, if it is created. */
    public PageFragment getCurrentPageFragment() {
        // Casts to PageViewPagerAdapter, so that adapter's own tracking decides which fragment
        // counts as current.
        return viewPager == null || viewPager.getAdapter() == null ? null
                : ((PageViewPagerAdapter) viewPager.getAdapter()).getCurrentFragment();
    }
}

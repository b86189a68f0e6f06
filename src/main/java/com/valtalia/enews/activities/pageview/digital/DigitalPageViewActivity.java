/*
 * Abstract base activity that shows an issue's pages in a ViewPager, backed by a PhysicalIssue
 * layout and a PageViewPagerAdapter that are both built in setupPager. setupPager installs a
 * page-change listener that turns pages, tracks interstitials, reloads after an advancing turn and
 * keeps the presenter's list position in step. For non-replica issues it also wires a floating
 * action menu and section tabs. Tab selection and pager selection drive each other, and the
 * suppressPageSelect, suppressTabSelect and sectionSelecting flags break that loop. Methods that
 * read physicalIssue or pagerAdapter need setupPager to have run first. The static openPageView
 * picks which concrete page-view activity to launch.
 */
package com.valtalia.enews.activities.pageview.digital;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.valtalia.bookmark.data.Bookmark;
import com.valtalia.bookmark.repo.BookmarkRepository;
import com.valtalia.enews.activities.archive.BookmarkHelper;
import com.valtalia.enews.activities.npageview.NewCCIBothOrientationsPageViewActivity_;
import com.valtalia.enews.activities.npageview.NewCCILandscapePageViewActivity_;
import com.valtalia.enews.activities.npageview.NewCCIPortraitPageViewActivity_;
import com.valtalia.enews.activities.npageview.NewLightCCIBothOrientationsPageViewActivity_;
import com.valtalia.enews.activities.pageview.thirdparty.slidinguppanel.SlidingUpPanelLayout;
import com.valtalia.enews.activities.pageview.thirdparty.viewpagerindicator.UnderlinePageIndicator;
import com.valtalia.enews.events.CCIEventActionEnum;
import com.valtalia.enews.events.CCIEventContextEnum;
import com.valtalia.enews.manager.CCIArticleManager;
import com.valtalia.enews.manager.CCIPageManager;
import com.valtalia.enews.manager.CCIPageViewSectionManager;
import com.valtalia.enews.model.IssueOrientation;
import com.valtalia.enews.reader.SectionTabLayout;
import com.valtalia.enews.reader.issue_overview.IssueOverviewActivity_;
import com.valtalia.enews.settings.CCISettingsManager;
import com.valtalia.enews.util.AnalyticsService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import unnamed.ArticleItem;
import unnamed.BasePageViewActivity;
import unnamed.ColorIds;
import unnamed.DigitalPageViewPresenter;
import unnamed.DrawableIds2;
import unnamed.ChangeInfo;
import unnamed.EventTracker;
import unnamed.FileStore;
import unnamed.Ids;
import unnamed.Issue;
import unnamed.MainBus;
import unnamed.PageIndexCalc;
import unnamed.PublicationPage;
import unnamed.PageViewPagerAdapter;
import unnamed.PageViewPresenter;
import unnamed.ReaderApp;
import unnamed.ReplicaPageViewPresenter;
import unnamed.StringIds;

public abstract class DigitalPageViewActivity extends BasePageViewActivity {

    /**
     * Null until setupPager builds it from the issue and the current orientation; scrollToPage,
     * showPage, invalidatePage and addPageChangeListener all dereference it.
     */
    public PhysicalIssue physicalIssue;
    /**
     * Hidden together with the pager while a full-screen custom view is showing, and made visible
     * again when that view is hidden.
     */
    public View contentView;
    /**
     * May be null: addPageChangeListener and onDestroy check for that, but attachPageIndicator
     * does not, so it must be set whenever the indicator setting is on and there is more than one
     * page.
     */
    public UnderlinePageIndicator pageIndicator;
    public PageViewPagerAdapter pagerAdapter;
    /**
     * Created in onCreate only when still null, so an instance assigned before onCreate is kept.
     */
    public BookmarkRepository databaseHelper;
    public final int thumbnailPageCount = 10;
    /**
     * The pager keeps three pages alive on each side of the current one.
     */
    public final int offscreenPageLimit = 3;
    /**
     * Raised around programmatic pager moves (reloadPages, scrollToPage) so the setupPager
     * listener skips its turn, interstitial and presenter work.
     */
    public boolean suppressPageSelect = false;
    /**
     * Raised while a tab click moves the pager, so the pager's section listener does not call
     * selectSectionForPage and re-select a tab.
     */
    public boolean suppressTabSelect = false;
    /**
     * Raised while selectSectionForPage moves the tab strip, so onTabSelected does not navigate
     * the pager back.
     */
    public boolean sectionSelecting = false;
    /**
     * Shared by the chrome client, onBackPressed and onPause to know whether the web content
     * currently fills the screen.
     */
    public boolean customViewShowing = false;
    /**
     * Swaps the pager and content for the web view's full-screen view, and swaps them back when
     * the web view leaves full screen.
     */
    public final WebChromeClient webChromeClient = new WebChromeClient() {

        // Kept from onShowCustomView so hiding can report back to the web view that its
        // full-screen view has been removed.
        public CustomViewCallback customViewCallback;
        public View customView = null;

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Returning early when nothing is shown lets onPause and onBackPressed call this
            // without checking the flag first.
            if (!customViewShowing) {
                return;
            }
            customViewContainer.removeView(customView);
            viewPager.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
            // Reported only after the pager is visible again, then the state is cleared so the
            // next show request is accepted.
            customViewCallback.onCustomViewHidden();
            customView = null;
            customViewShowing = false;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // The callback is stored after this check. A second request while a view is already
            // showing is refused by reporting it hidden at once, and its view is never added.
            if (customViewShowing) {
                callback.onCustomViewHidden();
                return;
            }
            customViewCallback = callback;
            customView = view;
            customViewShowing = true;
            // Pager and content go away before the custom view is added, so only the full-screen
            // view is visible.
            viewPager.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            customViewContainer.addView(customView);
        }
    };

    // Toggles the menu of replica issues when the local "toggleMenuAction" broadcast arrives
    public BroadcastReceiver toggleMenuReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Replica issues respond to the broadcast; for any other issue it is ignored.
            if (issue.isReplica()) {
                handleToggleMenu();
            }
        }
    };

    /**
     * Replica issues in landscape or portrait get the matching single-orientation activity; any
     * other issue, including a replica with another orientation, gets the full or the light
     * both-orientation activity depending on the full-reader setting. Every branch passes the same
     * flags and uses the issue's base path as its id.
     */
    public static void openPageView(Issue issue, int flags, Activity activity, String productId) {
        if (issue.isReplica() && issue.getOrientation() == IssueOrientation.LANDSCAPE) {
            ((NewCCILandscapePageViewActivity_.Builder) NewCCILandscapePageViewActivity_.builder(activity).flags(flags))
                    .setIssueId(issue.getBasePath()).start();
            return;
        }
        if (issue.isReplica() && issue.getOrientation() == IssueOrientation.PORTRAIT) {
            ((NewCCIPortraitPageViewActivity_.Builder) NewCCIPortraitPageViewActivity_.builder(activity).flags(flags))
                    .setIssueId(issue.getBasePath()).start();
            return;
        }
        if (CCISettingsManager.INSTANCE.getSettings().isFullReaderEnabled()) {
            ((NewCCIBothOrientationsPageViewActivity_.Builder) NewCCIBothOrientationsPageViewActivity_.builder(activity).flags(flags))
                    .setIssueId(issue.getBasePath()).start();
            return;
        }
        ((NewLightCCIBothOrientationsPageViewActivity_.Builder) NewLightCCIBothOrientationsPageViewActivity_.builder(activity)
                .flags(flags)).setIssueId(issue.getBasePath()).start();
    }

    /**
     * Maps a tab position to the section's page id, then to a page position with findPagePosition;
     * when that id is not found (-1) nothing happens at all.
     */
    public final void navigateToSectionPage(int position) {
        CCIPageViewSectionManager sectionManager = CCIPageViewSectionManager.INSTANCE;
        String pageUFID = sectionManager.getSectionPageId(issue, position);
        int pageId = findPagePosition(pageUFID);
        if (pageId != -1) {
            // Only non-replica issues outside spread mode convert the page position into a pager
            // index before scrolling.
            if (!issue.isReplica() && !isSpreadMode()) {
                pageId = PageIndexCalc.pageIndexAtPosition(issue, pageId);
            }
            PublicationPage pageInfo = issue.findPageByName(pageUFID);
            String sectionUFID = sectionManager.getSectionId(issue, pageInfo.getPageId());
            CCIPageManager pageManager = CCIPageManager.INSTANCE;
            // The article check looks at this section's article list (null when it has none), then
            // takes the first one of this section.
            if (pageManager.isArticlePage(pageInfo) && issue.getArticleModel() != null && issue.getArticleModel().getArticlesForSection(sectionUFID) != null) {
                ArticleItem article = (ArticleItem) issue.getArticleModel().getArticlesForSection(sectionUFID).get(0);
                CCIArticleManager.INSTANCE.selectArticle(article.getId());
            } else if (!pageManager.isArticlePage(pageInfo)) {
                sectionManager.selectSectionPage(issue, position, pageId);
            }
            // The presenter menu is refreshed before the scroll, which does not itself refresh it.
            updatePresenterMenuItem();
            scrollToPage(pageId);
        }
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, an overview activity already in the task is brought forward
     * and the activities above it are finished, instead of a new one being stacked.
     */
    public final void openIssueOverview() {
        ((IssueOverviewActivity_.IssueOverviewIntentBuilder) IssueOverviewActivity_.createBuilder(this)
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)).setIssueId(issue.getBasePath()).start();
    }

    @Override
    public void refreshPage() {
        pagerAdapter.refreshCurrentItem();
    }

    @Override
    public void reloadPages() {
        // Ignore page selection events fired by the reload
        suppressPageSelect = true;
        pagerAdapter.reload();
        suppressPageSelect = false;
    }

    @Override
    public void setBookmarkMenuVisible(boolean visible) {
        bookmarkMenuItem.setVisible(visible);
    }

    @Override
    public void updatePresenterPage(int pageNumber) {
        // Only replica issues push a page number to the presenter, which may not exist yet.
        if (physicalIssue.getIssue().isReplica()) {
            PageViewPresenter pr = presenter;
            if (pr != null) {
                pr.setPage(pageNumber);
            }
        }
    }

    @Override
    public void setupPager() {
        // The layout follows the orientation at setup time, and the adapter is given that same
        // orientation.
        physicalIssue = new PhysicalIssue(issue, getResources().getConfiguration().orientation, false);
        pagerAdapter = new PageViewPagerAdapter(getSupportFragmentManager(), physicalIssue, getPageSelectionListener());
        pagerAdapter.setOrientation(getResources().getConfiguration().orientation);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(offscreenPageLimit);

        PublicationPage page = issue.getCurrentPage();
        if (page != null) {
            // Sets the interstitial text for the starting page before any selection event;
            // alwaysShowInterstitialText forces it on.
            showInterstitialTextViews(issue.isInterstitialPage(page) || alwaysShowInterstitialText);
        }

        // Added through addPageChangeListener, so it goes to the page indicator when one is
        // attached and straight onto the pager otherwise.
        addPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (!suppressPageSelect) {
                    PublicationPage page = issue.getCurrentPage();
                    if (page != null) {
                        showInterstitialTextViews(issue.isInterstitialPage(page) || alwaysShowInterstitialText);
                    }
                    updatePresenterMenuItem();
                    // The turn result says whether the turn advanced and, when it is not null, the
                    // span and page position to report to the presenter.
                    PhysicalIssue.TurnResult turn = physicalIssue.turnPage(position, pagerAdapter.getPageAt(position),
                            PhysicalIssue.Axis.horizontal, isSpreadMode());
                    // A frequency of -1 skips all interstitial handling; otherwise the viewed
                    // interstitial position and any pending article are looked up.
                    if (issue.getInterstitialFrequency() != -1) {
                        ChangeInfo selectedPosition = physicalIssue.viewedInterstitialPosition(position, pagerAdapter.getPageAt(position));
                        PublicationPage pendingPage = physicalIssue.getPendingArticle();
                        if (CCISettingsManager.INSTANCE.getSettings().isFullReaderEnabled()) {
                            getPageSelectionListener().onPageSelected(pendingPage, selectedPosition, true, isSpreadMode());
                        }
                        // The bookmark item is re-enabled first and disabled again while an
                        // article is pending, and the presenter then gets the selected span index.
                        bookmarkMenuItem.setEnabled(true);
                        if (pendingPage != null) {
                            bookmarkMenuItem.setEnabled(false);
                            notifyPresenterPage(selectedPosition.spanIndex);
                        }
                    }
                    if (turn.advanced) {
                        // Reloading runs with page selection suppressed, so events fired by the
                        // reload do not re-enter this listener.
                        reloadPages();
                    }
                    ChangeInfo turnPosition = turn.position;
                    // With no position in the turn result, the presenter is left untouched.
                    if (turnPosition != null) {
                        notifyPresenterPage(turnPosition.spanIndex);
                        updatePresenterPage(turn.position.pageIndex);
                    }
                    pagerAdapter.refreshCurrentItem();
                    refreshPageViewState();
                }
            }
        });

        // The framework will not save or restore the pager's own state, such as its current item.
        viewPager.setSaveEnabled(false);

        // The scrubber opens by itself only on a first start, when it is available and the issue
        // settings ask for it.
        if (firstStart && scrubberAvailable && CCISettingsManager.INSTANCE.getIssueSettings(this, issue).isScrubberShownOnStart()) {
            showScrubber();
        }
        // Floating buttons and section tabs exist only for non-replica issues; onDestroy clears
        // tab listeners under the same condition.
        if (!issue.isReplica()) {
            final FloatingActionButton rootButton = (FloatingActionButton) findViewById(Ids.floating_root_button);
            rootButton.setVisibility(View.VISIBLE);
            rootButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag string holds the menu state: the collapsed tag opens the menu with
                    // the close icon, and any other tag, including no tag, collapses it.
                    if (getString(StringIds.floating_button_collapsed).equals(rootButton.getTag())) {
                        rootButton.setImageDrawable(ContextCompat.getDrawable(getContext(), DrawableIds2.ic_closeplus));
                        rootButton.setTag(getString(StringIds.floating_button_open));
                        updateFloatingButtonVisibility(false);
                        refreshAfterFloatingOpen();
                        return;
                    }
                    resetFloatingRootButton(rootButton);
                    refreshAfterFloatingCollapse();
                }
            });
            // If the button already carries the collapsed tag at setup, its child buttons start
            // hidden.
            if (getString(StringIds.floating_button_collapsed).equals(rootButton.getTag())) {
                updateFloatingButtonVisibility(true);
            }

            setupFloatingButtons();
            setupSectionTabs();
        }
    }

    @Override
    public void scrollToPage(int pagePosition) {
        // Moves the pager only when the target span differs from the current item, suppressing the
        // listener and then telling the presenter the span's list index; seekTo runs either way,
        // so the position inside the span is applied even when the span stays the same.
        ChangeInfo spanPosition = physicalIssue.locatePage(pagePosition, isSpreadMode());

        if (spanPosition.spanIndex != viewPager.getCurrentItem()) {
            suppressPageSelect = true;
            viewPager.setCurrentItem(spanPosition.spanIndex);
            suppressPageSelect = false;
            notifyPresenterPage(physicalIssue.toListIndex(spanPosition.spanIndex));
        }

        pagerAdapter.seekTo(spanPosition);
    }

    @Override
    public PageViewPresenter createPresenter() {
        // Replica issues get a replica presenter, and all others get a digital one; both share the
        // page selection listener.
        if (issue.isReplica()) {
            return new ReplicaPageViewPresenter(issue, this, getPageSelectionListener());
        }
        return new DigitalPageViewPresenter(issue, this, getPageSelectionListener());
    }

    /**
     * Refreshes the presenter mode state and shows its menu item only when it is available.
     */
    @Override
    public void updatePresenterMenuItem() {
        MainBus mainBus = ((ReaderApp) ReaderApp.getInstance()).getMainBus();
        // The bus is refreshed before its availability is read, so the menu item reflects the
        // current state.
        mainBus.refresh();
        presenterMenuItem.setVisible(mainBus.isPresenterModeAvailable());
    }

    @Override
    public void toggleBookmark() {
        // The item is disabled for the whole toggle so repeated taps cannot run it again, and it
        // is re-enabled at the end.
        bookmarkMenuItem.setEnabled(false);
        final Bookmark bookmark = pagerAdapter.getCurrentBookmark();
        // Whether a bookmark exists is decided by refId; removal deletes the stored record, while
        // undo re-saves the adapter's bookmark captured above.
        boolean bookmarked = BookmarkHelper.hasBookmark(databaseHelper, bookmark.getRefId());
        BookmarkRepository repository = databaseHelper;
        if (bookmarked) {
            Bookmark storedBookmark = BookmarkHelper.getBookmark(repository, bookmark.getRefId());
            // Throws NullPointerException if the refId lookup finds nothing, even though
            // hasBookmark reported one.
            Objects.requireNonNull(storedBookmark);
            BookmarkHelper.deleteBookmark(repository, storedBookmark);
            Snackbar.make(viewPager, getString(StringIds.text_bookmark_removed), Snackbar.LENGTH_SHORT)
                    .setActionTextColor(ContextCompat.getColor(this, ColorIds.snackbar_action_text_color))
                    .setAction(getString(StringIds.text_undo), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            restoreBookmark(bookmark, view);
                        }
                    })
                    .show();

        } else {
            // The Delete action on the snackbar removes the record again by looking it up through
            // its refId.
            BookmarkHelper.saveBookmark(repository, bookmark);
            Snackbar.make(viewPager, getString(StringIds.text_bookmark_added), Snackbar.LENGTH_SHORT)
                    .setActionTextColor(ContextCompat.getColor(this, ColorIds.snackbar_action_text_color))
                    .setAction(getString(StringIds.text_delete), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteBookmark(bookmark, view);
                        }
                    }).show();

        }
        bookmarkMenuItem.setEnabled(true);
    }

    @Override
    public void showPage(int pagePosition) {
        // Same mapping as scrollToPage, but without suppression, so a pager move here runs the
        // full page-selected listener.
        ChangeInfo spanPosition = physicalIssue.locatePage(pagePosition, isSpreadMode());

        if (spanPosition.spanIndex != viewPager.getCurrentItem()) {
            viewPager.setCurrentItem(spanPosition.spanIndex);
            notifyPresenterPage(physicalIssue.toListIndex(spanPosition.spanIndex));
        }

        pagerAdapter.seekTo(spanPosition);
    }

    @Override
    public String saveSnapshotForSharing() {
        // With no snapshot the method returns null and writes nothing; the file name is fixed, so
        // every share overwrites the previous snapshot.
        Bitmap bitmap = pagerAdapter.getSnapshot();
        File directory = FileStore.getInstance().getFile("images");
        if (bitmap != null) {
            try {
                directory.mkdirs();
                File file = new File(directory, "snapshot_image.png");
                FileOutputStream stream = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                } finally {
                    // Closing in finally releases the stream even when compress or flush throws;
                    // the IOException is then logged and null is returned.
                    stream.close();
                }
                return "file://" + file.getAbsolutePath();
            } catch (IOException exception) {
                LogInstrumentation.d(BasePageViewActivity.TAG, "IOException while trying to write file for sharing: " + exception.getMessage());
                return null;
            }
        }
        return null;
    }

    @Override
    public void invalidatePage(int pagePosition) {
        // A page may map to several spans, and each one is invalidated.
        for (ChangeInfo span : (List<ChangeInfo>) physicalIssue.spansForPage(pagePosition, isSpreadMode())) {
            pagerAdapter.invalidateSpan(span);
        }
    }

    public final void setupFloatingButtons() {
        View thumbnailScrubberButton = (FloatingActionButton) findViewById(Ids.floating_thumbnail_scrubber);
        View floatingArticleListButton = (FloatingActionButton) findViewById(Ids.floating_article_list);
        View floatingThumbnailButton = (FloatingActionButton) findViewById(Ids.floating_thumbnail);
        ((FloatingActionButton) findViewById(Ids.floating_page_view)).setEnabled(false);

        thumbnailScrubberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than anchored, including collapsed, expanded and hidden, goes to
                // anchored, and anchored goes to collapsed.
                if (scrubberPanel.getPanelState() != SlidingUpPanelLayout.PanelState.ANCHORED) {
                    scrubberPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                } else {
                    scrubberPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                sendAnalyticsEvent(issue, CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitShowScrubber);
            }
        });

        floatingThumbnailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAnalyticsEvent(issue, CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitShowOverview);
                openIssueOverview();
                // The overview button collapses the root button and then runs
                // refreshAfterFloatingOpen, while the article list button below runs
                // refreshAfterFloatingCollapse.
                resetFloatingRootButton((FloatingActionButton) findViewById(Ids.floating_root_button));
                refreshAfterFloatingOpen();
            }
        });

        floatingArticleListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAnalyticsEvent(issue, CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitShowArticleList);
                openArticleList(false, false);
                resetFloatingRootButton((FloatingActionButton) findViewById(Ids.floating_root_button));
                refreshAfterFloatingCollapse();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Return from full screen first.
        if (customViewShowing) {
            webChromeClient.onHideCustomView();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar overlays the content instead of pushing it down; this feature must be
        // requested before any content view is set.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        if (databaseHelper == null) {
            databaseHelper = new BookmarkRepository(getContext());
        }
        // Pairs with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(toggleMenuReceiver, new IntentFilter("toggleMenuAction"));
    }

    @Override
    public void onDestroy() {
        // Detaching the receiver and the pager, indicator and tab listeners stops them from
        // calling back into a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(toggleMenuReceiver);
        AnalyticsService.INSTANCE.onActivityDestroyed(this);
        UnderlinePageIndicator indicator = pageIndicator;
        if (indicator != null) {
            indicator.setOnPageChangeListener(null);
        }
        viewPager.clearOnPageChangeListeners();
        if (!issue.isReplica()) {
            sectionTabLayout.clearOnTabSelectedListeners();
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        AnalyticsService.INSTANCE.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        // Make the window ignore touches while pausing
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The scrubber panel drops queued input and is disabled, and any full-screen web view is
        // closed before pausing.
        View panel = scrubberPanel;
        if (panel != null) {
            panel.cancelPendingInputEvents();
            scrubberPanel.setEnabled(false);
        }
        webChromeClient.onHideCustomView();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The scrubber counts as showing when it is anchored or expanded; its key is written only
        // when the panel exists.
        outState.putBoolean("mIsActionbarShowing", getSupportActionBar().isShowing());
        SlidingUpPanelLayout panel = scrubberPanel;
        if (panel != null) {
            outState.putBoolean("mIsScrubberShowing",
                    panel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED ||
                    scrubberPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsService.INSTANCE.onActivityStarted(this);
    }

    @Override
    public void onStop() {
        AnalyticsService.INSTANCE.onActivityStopped(this);
        super.onStop();
    }

    @Override
    public void trackPageEvent(CCIEventContextEnum viewContext, CCIEventActionEnum action) {
        // The event carries the current page's facts (empty ones without a current page).
        EventTracker.track(issue, viewContext, action, getContext());
    }

    /**
     * Linear scan that returns the position of the first page whose id matches, which is the
     * page's own position rather than its list index, or -1 when no page matches.
     */
    public final int findPagePosition(String pageId) {
        for (PublicationPage page : (List<PublicationPage>) issue.getPages()) {
            if (page.getPageId().equals(pageId)) {
                return page.getPosition();
            }
        }
        return -1;
    }

    /**
     * With reset all four child buttons are hidden; without it the scrubber, thumbnail and
     * page-view buttons show, and the article list button shows only when articleListEnabled is
     * set.
     */
    public final void updateFloatingButtonVisibility(boolean reset) {
        final View thumbnailScrubberButton = findViewById(Ids.floating_thumbnail_scrubber);
        final View floatingArticleListButton = findViewById(Ids.floating_article_list);
        final View floatingThumbnailButton = findViewById(Ids.floating_thumbnail);
        final View floatingPageViewButton = findViewById(Ids.floating_page_view);
        thumbnailScrubberButton.setVisibility(reset ? View.GONE : View.VISIBLE);
        floatingArticleListButton.setVisibility(articleListEnabled && !reset ? View.VISIBLE : View.GONE);
        floatingThumbnailButton.setVisibility(reset ? View.GONE : View.VISIBLE);
        floatingPageViewButton.setVisibility(reset ? View.GONE : View.VISIBLE);
    }

    /**
     * Puts the root button back in its collapsed state, with the plus icon and the collapsed tag,
     * and hides its children.
     */
    public final void resetFloatingRootButton(FloatingActionButton mainFloatingActionButton) {
        mainFloatingActionButton.setImageDrawable(ContextCompat.getDrawable(getContext(), DrawableIds2.ic_plus));
        mainFloatingActionButton.setTag(getString(StringIds.floating_button_collapsed));
        updateFloatingButtonVisibility(true);
    }

    public final void restoreBookmark(Bookmark bookmark, View view) {
        BookmarkHelper.saveBookmark(databaseHelper, bookmark);
    }

    public final void deleteBookmark(Bookmark bookmark, View view) {
        BookmarkRepository repository = databaseHelper;
        // Deletes the stored record found by refId, not the bookmark object passed in.
        BookmarkHelper.deleteBookmark(repository, BookmarkHelper.getBookmark(repository, bookmark.getRefId()));
    }

    public final void notifyPresenterPage(int listPosition) {
        PageViewPresenter pr = presenter;
        if (pr != null) {
            pr.setListPosition(listPosition);
        }
    }

    public void sendAnalyticsEvent(Issue analyticsIssue, CCIEventContextEnum viewContext, CCIEventActionEnum action) {
        EventTracker.trackNavigation(analyticsIssue, viewContext, action, getBaseContext(), analyticsIssue.getIssueName(), -1);
    }

    /**
     * Picks the page to sync: a filtered list maps the position through safeIndexFor; an
     * unfiltered non-replica issue uses the page at the position; an unfiltered replica keeps the
     * current page.
     */
    public final void selectSectionForPage(int position) {
        PublicationPage page = issue.getCurrentPage();
        if (isPageListFiltered()) {
            int posPage = PageIndexCalc.safeIndexFor(issue, position);
            page = (PublicationPage) issue.getPages().get(posPage);
        } else if (!issue.isReplica()) {
            page = (PublicationPage) issue.getPages().get(position);
        }

        // Interstitial pages never change the section; they are only logged.
        if (!issue.isInterstitialPage(page)) {
            CCIPageViewSectionManager sectionManager = CCIPageViewSectionManager.INSTANCE;
            int sectionPosition = sectionManager.getSectionPosition(issue, page.getPageId());
            String sectionUFID = sectionManager.getSectionId(issue, page.getPageId());
            String tag = BasePageViewActivity.TAG;
            LogInstrumentation.d(tag, " Page id : " + page.getPageId() + " Section pos : " + Integer.toString(sectionPosition));
            // A page without a section position falls back to the selected group position; if that
            // is also -1, nothing is selected.
            if (sectionPosition == -1) {
                sectionPosition = sectionManager.getSelectedGroupPosition();
                LogInstrumentation.d(tag, " Page id : " + page.getPageId() + " Selected group pos: " + Integer.toString(sectionPosition));
            }
            if (sectionPosition != -1) {
                sectionSelecting = true;
                CCIPageManager pageManager = CCIPageManager.INSTANCE;
                // Mirrors navigateToSectionPage, but a non-article page also resets the section's
                // selected article to 0.
                if (pageManager.isArticlePage(page) && issue.getArticleModel() != null && issue.getArticleModel().getArticlesForSection(sectionUFID) != null) {
                    ArticleItem article = (ArticleItem) issue.getArticleModel().getArticlesForSection(sectionUFID).get(0);
                    CCIArticleManager.INSTANCE.selectArticle(article.getId());
                } else if (!pageManager.isArticlePage(page)) {
                    sectionManager.selectSectionPage(issue, sectionPosition, page.getPosition());
                    CCIArticleManager.INSTANCE.setSectionArticle(sectionPosition, 0);
                }
                // Moves the tab strip while sectionSelecting is raised, so the tab listener does
                // not navigate the pager in response.
                sectionTabLayout.selectAndScroll(sectionPosition);
                sectionSelecting = false;
            }
            return;
        }
        LogInstrumentation.d(BasePageViewActivity.TAG, "Interstitials page with id : " + page.getPageId());
    }

    public final void attachPageIndicator(ViewPager.OnPageChangeListener listener) {
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setOnPageChangeListener(listener);
        pageIndicator.setVisibility(View.VISIBLE);
    }

    public final void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The indicator gets the listener only when its setting is on and there is more than one
        // page; a single-page issue hides the indicator and puts the listener straight on the
        // pager.
        if (CCISettingsManager.INSTANCE.getSettings().isPageIndicatorEnabled() && physicalIssue.getTotalPages(isSpreadMode()) > 1) {
            attachPageIndicator(listener);
            return;
        }
        View indicator = pageIndicator;
        if (indicator != null) {
            indicator.setVisibility(View.GONE);
        }
        viewPager.addOnPageChangeListener(listener);
    }

    @Override
    public PhysicalIssue getPhysicalIssue() {
        return physicalIssue;
    }

    public final void setupSectionTabs() {
        sectionTabLayout.setVisibility(View.VISIBLE);
        // Tabs are built from the section names in order, so a tab's position is the section
        // position used by navigateToSectionPage.
        sectionTabLayout.addTabs(CCIPageViewSectionManager.INSTANCE.getSectionNames(issue));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Skipped while a tab click is driving the pager, so the tab strip is not
                // re-synced mid-navigation.
                if (!suppressTabSelect) {
                    selectSectionForPage(position);
                }
            }
        });
        // Clearing first leaves exactly one tab listener even if this setup runs more than once.
        sectionTabLayout.clearOnTabSelectedListeners();
        sectionTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs selected while syncing the section from the pager are ignored
                if (!sectionSelecting) {
                    String tabText = (String) tab.getText();
                    // The flag stays raised for the whole navigation, including the pager move it
                    // causes.
                    suppressTabSelect = true;
                    navigateToSectionPage(tab.getPosition());
                    suppressTabSelect = false;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }
}

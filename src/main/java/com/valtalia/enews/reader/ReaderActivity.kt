/*
 * Runs the reader screen for one issue. It reads the issue id, parent activity and view mode from
 * the launching intent, loads the issue from IssueManager, then builds the layout, the toolbar,
 * the navigation graph and a strip of page thumbnails. onCreate sets the order: loadIntentExtras
 * must succeed before any view setup, because almost every later method reads the lateinit issue,
 * and setupToolbar then runs setupNavigation and setupFullScreenButton. The thumbnail strip sits
 * either in a sliding-up panel (digital issues) or as a plain view pinned above the bottom
 * navigation; togglePanel, menu clicks and destination changes all open and close it through the
 * shared presenter and pageView fields. A fullScreen flag records whether the bars are hidden, and
 * it is shared by the toggle button, back press, showTopBar and the accessibility listener.
 */
package com.valtalia.enews.reader

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import com.valtalia.enews.activities.nadview.AdActivity
import com.valtalia.enews.activities.narticleview.NewArticlePageActivity_
import com.valtalia.enews.activities.pageview.digital.PhysicalIssue
import com.valtalia.enews.activities.pageview.thirdparty.slidinguppanel.SlidingUpPanelLayout
import com.valtalia.enews.events.CCIEventActionEnum
import com.valtalia.enews.events.CCIEventContextEnum
import com.valtalia.enews.external.ExternalLibServiceHandler
import com.valtalia.enews.settings.CCISettingsManager
import com.valtalia.enews.util.BookmarkNavigationHelper
import com.valtalia.enews.widget.WidgetWebViewActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtalia.bookmark.data.Bookmark
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.lang.ref.WeakReference
import org.json.JSONObject
import unnamed.AccessibilityUtils
import unnamed.BaseActivity
import unnamed.BookmarkNavigationListener
import unnamed.CrashReporter
import unnamed.DeviceUtils
import unnamed.DigitalThumbnailScrubber
import unnamed.EventContext
import unnamed.EventDispatcher
import unnamed.EventTracker
import unnamed.ExceptionFactory
import unnamed.Issue
import unnamed.IssueInfo
import unnamed.IssueManager
import unnamed.PageEvent
import unnamed.PageIndexCalc
import unnamed.PageViewHost
import unnamed.PlayerView
import unnamed.PublicationPage
import unnamed.ReaderContentListener
import unnamed.ReaderLibService
import unnamed.ResDimens
import unnamed.ResDrawables
import unnamed.ResIds
import unnamed.ResLayouts
import unnamed.ResMenus
import unnamed.ResNavigation
import unnamed.ResStrings
import unnamed.ScrubberListener
import unnamed.ServiceChecks
import unnamed.SlidingPanelController
import unnamed.Spread
import unnamed.ThumbnailScrubber
import unnamed.ToolbarMenuHelper
import unnamed.setupEdgeToEdge

/**
 * One instance is the callback target for the scrubber, the reader content, bookmark navigation
 * and the close receiver, so its fields are the state those callers share.
 */
open class ReaderActivity :
    BaseActivity(),
    IReaderView,
    CloseReaderListener,
    ScrubberListener,
    ReaderContentListener,
    BookmarkNavigationListener {

    /**
     * The class literal is fixed, so subclasses also log under the name "ReaderActivity".
     */
    val logTag: String = ReaderActivity::class.simpleName!!

    /**
     * These three fields are set only in loadIntentExtras, and only when the matching extra is
     * present. Reading one whose extra was missing throws UninitializedPropertyAccessException;
     * setupNavigation checks readerViewMode with isInitialized but reads parentActivity directly.
     */
    lateinit var issueId: String
    lateinit var parentActivity: String
    lateinit var readerViewMode: String

    /**
     * Assigned only in setupSlidingPanel. togglePanel reads it only on the digital branch, and
     * setupPageViewWithoutPanel checks isInitialized before passing it on.
     */
    lateinit var mSlidingNavigationView: SlidingUpPanelLayout

    /**
     * Set to true in showPageViewInFullScreen and to false in showPageViewInNormal; every other
     * member only reads it.
     */
    protected var fullScreen: Boolean = false

    lateinit var issue: Issue

    /**
     * Built by whichever panel setup runs and cleared in onDestroy, so every caller goes through a
     * null check.
     */
    var presenter: SlidingPanelController? = null

    /**
     * The thumbnail scrubber. Both setup paths cast it to View, so each scrubber implementation
     * must be a View. It is set to null in onDestroy.
     */
    var pageView: PlayerView? = null

    lateinit var navView: BottomNavigationView

    private var accessibilityManager: AccessibilityManager? = null
    private var accessibilityListener: AccessibilityManager.AccessibilityStateChangeListener? =
        null

    /**
     * Holds this activity only through a WeakReference. It is registered in onCreate only when the
     * issue loads, and it is unregistered in onDestroy.
     */
    private val viewHolder = CloseReaderListener.CloseReceiver(WeakReference(this))

    /**
     * Time of the last accepted widget launch. A launch less than widgetLaunchDelay (500 ms) later
     * is dropped. Example: accepted at 10,000 ms; a call at 10,300 ms gives a gap of 300 and is
     * ignored; a call at 10,600 ms is accepted and becomes the new value.
     */
    private var lastWidgetLaunch = 0L
    private val widgetLaunchDelay = 500L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come first: the layout choice just below reads issue.isDigital, and the issue is
        // only assigned here.
        if (loadIntentExtras()) {
            registerCloseReceiver(viewHolder, this)

            initAccessibilityListener()
            // setupSlidingPanel looks up the sliding layout, and it runs only for digital issues,
            // so reader_view is the layout that holds it.
            val rootId: Int = if (issue.isDigital) ResLayouts.reader_view else ResLayouts.new_reader_view
            setContentView(rootId)

            val theme: Resources.Theme = getTheme()
            val window: Window = getWindow()
            val rootContainer: View = findViewById<View>(ResIds.readerview_wrapper).rootView
            // The status bar background and the bottom navigation are looked up as nullable,
            // because the edge-to-edge helper accepts either one missing.
            val statusBarOverlay: View? = findViewById<View>(ResIds.status_bar_bg)
            val bottomNav: BottomNavigationView? = findViewById<BottomNavigationView>(ResIds.reader_bottom_navigation)
            val resources: Resources = getResources()
            setupEdgeToEdge(this, theme, window, rootContainer, statusBarOverlay, bottomNav, resources)
            // Runs after setContentView because it looks up the toolbar and, through
            // setupNavigation, the nav host and the bottom navigation.
            setupToolbar()
        } else {
            // Without an issue no views are built; the user sees a short error and the activity
            // finishes at once.
            Toast.makeText(applicationContext, ResStrings.error_opening_issue, Toast.LENGTH_SHORT)
                .show()
            finish()
        }
    }

    fun onPageSelectedHook(index: Int) {
    }

    fun selectPage(position: Int) {
        // Does nothing before the panel setup has run or after onDestroy, because pageView is null
        // then.
        pageView?.selectPage(position)
    }

    fun readerLibService(): ReaderLibService? {
        return null
    }

    /**
     * Runs each time the menu is created. The settings flags here override the display options
     * that setupToolbar set to true.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(CCISettingsManager.getSettings().isHomeButtonEnabled())
            actionBar.setDisplayHomeAsUpEnabled(CCISettingsManager.getSettings().isHomeButtonEnabled())
            actionBar.setDisplayShowTitleEnabled(CCISettingsManager.getSettings().isTitleEnabled())
        }
        // The articles item is shown only when the article list is enabled and the issue has
        // articles. setupNavigation and appBarConfiguration use the same rule.
        if (CCISettingsManager.getSettings().isToolbarMenuEnabled()) {
            val toolbar = findViewById<Toolbar>(ResIds.reader_toolbar)
            toolbar.inflateMenu(ResMenus.reader_bottom_navigation_menu)
            menu?.findItem(ResIds.navigation_bookmark)
                ?.isVisible = CCISettingsManager.getSettings().isBookmarksEnabled()
            val menuItemArticles: MenuItem? = menu?.findItem(ResIds.navigation_articles)
            menuItemArticles?.isVisible =
                CCISettingsManager.getSettings().isArticleListEnabled() && !issue.articles.isEmpty()
            // currentBackStackEntry is null until setupNavigation has set the graph; the selected
            // item is marked only after that.
            val currentEntry = findNavController(ResIds.reader_nav_host_fragment).currentBackStackEntry
            if (currentEntry != null) {
                val currentDestination: NavDestination? = currentEntry.destination
                if (currentDestination != null) {
                    // getContext returns this activity, so the !! cannot fail.
                    ToolbarMenuHelper.updateSelectedItem(context!!, menu, currentDestination.id)
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    fun setupNavigation() {
        // Digital issues get the sliding panel; the others get the strip pinned above the bottom
        // navigation.
        if (issue.isDigital) {
            setupSlidingPanel()
        } else {
            setupPageViewWithoutPanel()
        }

        navView = findViewById(ResIds.reader_bottom_navigation)
        val navController: NavController = findNavController(ResIds.reader_nav_host_fragment)
        // Destinations in this set count as top level, so the action bar shows no up arrow on
        // them.
        val navigationAppBar: AppBarConfiguration = appBarConfiguration()
        setupActionBarWithNavController(
            navController,
            navigationAppBar
        )

        val navHostGraph: NavGraph = navController.navInflater.inflate(ResNavigation.mobile_navigation)
        // True only when a view mode extra was given, is not empty and is not "PAGE". Example:
        // absent or "PAGE" gives false; any other non-empty value gives true.
        val openArticleView = ::readerViewMode.isInitialized && readerViewMode.isNotEmpty() && readerViewMode != "PAGE"
        // The pages screen is the start destination unless article view was asked for, the article
        // list is enabled and the issue has articles. The full screen button is shown only when
        // pages is the start.
        if (!openArticleView || !CCISettingsManager.getSettings().isArticleListEnabled() || issue.articles.isEmpty()) {
            navHostGraph.setStartDestination(ResIds.navigation_pages)
            val fullScreenToggleButton =
                findViewById<View?>(ResIds.full_screen_toggle_button)
            fullScreenToggleButton?.visibility = View.VISIBLE
        } else {
            navHostGraph.setStartDestination(ResIds.navigation_articles)
            val fullScreenToggleButton =
                findViewById<View?>(ResIds.full_screen_toggle_button)
            fullScreenToggleButton?.visibility = View.GONE
        }

        // Start arguments for the graph. The same Bundle object is captured by the bottom
        // navigation listener and passed on every item tap.
        val bundle = Bundle()
        bundle.putString(ISSUE_ID_KEY, issueId)
        bundle.putString(PARENT_ACTIVITY_KEY, parentActivity)

        navController.setGraph(navHostGraph, bundle)

        // Both listeners are attached only when the bottom navigation is enabled. With it
        // disabled, a destination change does not hide the panel through onDestinationChanged.
        if (CCISettingsManager.getSettings().isBottomNavigationEnabled()) {
            navView.visibility = View.VISIBLE
            navView.menu.findItem(ResIds.navigation_articles)
                .isVisible = CCISettingsManager.getSettings().isArticleListEnabled() && !issue.articles.isEmpty()
            navView.menu.findItem(ResIds.navigation_bookmark)
                .isVisible = CCISettingsManager.getSettings().isBookmarksEnabled()
            // navigateBottomItem always returns true, so the tapped item is marked as selected.
            navView.setOnItemSelectedListener { item: MenuItem ->
                navigateBottomItem(navController, bundle, this, item)
            }

            navController.addOnDestinationChangedListener { controller, destination, arguments ->
                onDestinationChanged(this, controller, destination, arguments)
            }
        } else {
            navView.visibility = View.GONE
        }
    }

    /**
     * The four top-level destinations. onOptionsItemSelected navigates only for toolbar items in
     * this set.
     */
    fun isNavigationItem(itemId: Int): Boolean {
        return itemId == ResIds.navigation_pages ||
            itemId == ResIds.navigation_overview ||
            itemId == ResIds.navigation_articles ||
            itemId == ResIds.navigation_bookmark
    }

    fun setupFullScreenButton() {
        val fullScreenButton = findViewById<android.view.View>(ResIds.full_screen_toggle_button)
        if (fullScreenButton != null) {
            // Each click flips between normal and full screen in onFullScreenToggleClick.
            fullScreenButton.setOnClickListener { view ->
                onFullScreenToggleClick(this, view)
            }
        }
    }

    fun setupSlidingPanel() {
        mSlidingNavigationView = findViewById(ResIds.sliding_layout)

        // A non-digital issue moves the panel below the section tab: the tab height plus 4 px of
        // top padding.
        if (!issue.isDigital) {
            val top = resources.getDimensionPixelSize(ResDimens.n_article_section_tab_height) + 4
            mSlidingNavigationView.setPadding(0, top, 0, 0)
        }

        mSlidingNavigationView.setEnableDragViewTouchEvents(true)

        // The presenter gets the application context through a WeakReference, not this activity.
        presenter = SlidingPanelController(issue, WeakReference(applicationContext), mSlidingNavigationView)

        mSlidingNavigationView.setPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelAnchored(panel: View) {
                LogInstrumentation.d(logTag, "onPanelAnchored")
                // At the anchor the scrubber volume equals the panel's anchor point, and the
                // handle shows the up icon.
                pageView?.setVolume(mSlidingNavigationView.anchorPoint)
                val btn = panel.findViewById<Button>(ResIds.slider_button_image)
                btn.background = ContextCompat.getDrawable(this@ReaderActivity, ResDrawables.ic_up)
            }

            override fun onPanelCollapsed(panel: View) {
                LogInstrumentation.d(logTag, "onPanelCollapsed")
                onSlidingPanelCollapsed()
            }

            override fun onPanelExpanded(panel: View) {
                LogInstrumentation.d(logTag, "onPanelExpanded")
                val btn = panel.findViewById<Button>(ResIds.slider_button_image)
                btn.background = ContextCompat.getDrawable(this@ReaderActivity, ResDrawables.ic_down)
            }

            override fun onPanelHidden(panel: View) {
                LogInstrumentation.d(logTag, "onPanelHidden")
            }

            override fun onPanelSlide(panel: View, slideOffset: Float) {
                // Only offsets above the anchor point reach the scrubber. Example: with an anchor
                // of 0.4, an offset of 0.3 is ignored and 0.7 is forwarded.
                if (slideOffset > mSlidingNavigationView.anchorPoint) {
                    pageView?.setVolume(slideOffset)
                }
            }
        })
        // The panel starts collapsed; togglePanel anchors it.
        mSlidingNavigationView.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)

        pageView = if (issue.isDigital) {
            DigitalThumbnailScrubber(issue, this, presenter)
        } else {
            ThumbnailScrubber(issue, this, presenter)
        }

        // The !! holds because pageView was assigned just above.
        presenter?.setAdapter(pageView!!)

        val slidingContentContainer =
            mSlidingNavigationView.findViewById<LinearLayout>(ResIds.sliding_content)
        // The scrubber goes inside the panel's content container, not in the root layout.
        slidingContentContainer.addView(pageView as View)
    }

    fun setupPageViewWithoutPanel() {
        // Passes null for the sliding layout unless setupSlidingPanel assigned it earlier.
        presenter = SlidingPanelController(issue, WeakReference(applicationContext), if (::mSlidingNavigationView.isInitialized) mSlidingNavigationView else null)

        pageView = if (issue.isDigital) {
            DigitalThumbnailScrubber(issue, this, presenter)
        } else {
            ThumbnailScrubber(issue, this, presenter)
        }

        val pageViewRoot = pageView as View
        // ConstraintSet connects views by id, so the strip gets a fresh generated id first.
        pageViewRoot.id = View.generateViewId()
        pageViewRoot.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )

        presenter?.setAdapter(pageView!!)

        val rootLayout = findViewById<ConstraintLayout>(ResIds.readerview_wrapper)

        rootLayout.addView(pageViewRoot)
        // The strip stays invisible until togglePanel shows it.
        pageViewRoot.visibility = View.INVISIBLE

        // Cloning the root copies the constraints of the existing children. The only new link ties
        // the strip's bottom to the top of the bottom navigation with no margin, so it sits just
        // above it.
        val constraintSet = ConstraintSet()
        constraintSet.clone(rootLayout)
        val bottomNavigationId = findViewById<View>(ResIds.reader_bottom_navigation).id
        constraintSet.connect(pageViewRoot.id, ConstraintSet.BOTTOM, bottomNavigationId, ConstraintSet.TOP, 0)
        constraintSet.applyTo(rootLayout)
    }

    fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(ResIds.reader_toolbar)
        toolbar.setNavigationIcon(ResDrawables.home_icon_with_tint)
        setSupportActionBar(toolbar)
        if (CCISettingsManager.getSettings().isToolbarMenuEnabled()) {
            toolbar.inflateMenu(ResMenus.reader_bottom_navigation_menu)
        }
        // The !! holds because setSupportActionBar was called just above.
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        // setupActionBarWithNavController in setupNavigation needs the support action bar, so it
        // runs after it is set.
        setupNavigation()
        setupFullScreenButton()
    }

    fun appBarConfiguration(): AppBarConfiguration {
        // Builds the top-level set from two flags and whether the issue has articles. Example:
        // bookmarks on, article list off gives pages, overview and bookmark; both off gives pages
        // and overview.
        val ids = if (CCISettingsManager.getSettings().isBookmarksEnabled()) {
            if (!CCISettingsManager.getSettings().isArticleListEnabled() || issue.articles.isEmpty())
                setOf(ResIds.navigation_pages, ResIds.navigation_overview, ResIds.navigation_bookmark)
            else setOf(
                ResIds.navigation_pages,
                ResIds.navigation_articles,
                ResIds.navigation_overview,
                ResIds.navigation_bookmark
            )
        } else if (!CCISettingsManager.getSettings().isArticleListEnabled() || issue.articles.isEmpty()) {
            setOf(ResIds.navigation_pages, ResIds.navigation_overview)
        } else {
            setOf(ResIds.navigation_pages, ResIds.navigation_articles, ResIds.navigation_overview)
        }
        return AppBarConfiguration(ids)
    }

    override fun onBackPressed() {
        // In full screen, the first back press only brings the bars back and resets the button,
        // and the press is consumed. A second press reaches super.
        if (fullScreen) {
            showPageViewInNormal()
            val fullScreenButton = findViewById<FullScreenToggleButton>(ResIds.full_screen_toggle_button)
            if (fullScreenButton != null) {
                fullScreenButton.setBackgroundResource(ResDrawables.full_screen_open)
                fullScreenButton.showWithAutoDisappear(0, false)
            }
            return
        }
        super.onBackPressed()
    }

    override fun onViewStateChanged() {
    }

    override fun onContentReady(contentReady: Boolean) {
        CCISettingsManager.getSettings().isBottomNavigationEnabled()
    }

    open fun showArticleOnUiThread(page: PublicationPage) {
        // runOnUiThread runs the block at once on the main thread and otherwise posts it there, so
        // callers may be on any thread.
        runOnUiThread {
            updateCurrentPage(this, page)
        }
    }

    override fun canClose(): Boolean = !isFinishing || !isDestroyed

    override fun navigateToBookmark(bookmark: Bookmark) {
        // Passes this activity twice, once as the context and once as the listener that gets the
        // result.
        BookmarkNavigationHelper.openBookmark(bookmark, this, packageName, this)
    }

    override fun showBookmarkNotFound() {
        android.widget.Toast.makeText(this, ResStrings.bookmarked_article_not_found, android.widget.Toast.LENGTH_SHORT).show()
    }

    /**
     * Finds the page host as the first child of the last fragment in the support fragment manager,
     * takes the first page of the spread at thumbIndex, selects it unless it is hidden or already
     * selected, then scrolls to it.
     */
    override fun onScrubberPageSelected(thumbIndex: Int) {
        var pagesFragment: PagesFragment?

        var currentPageViewRef: PageViewHost? = null

        val fragmentManager: FragmentManager? = supportFragmentManager

        // With no fragments the host stays null, so no page is selected and the else branch logs.
        if (fragmentManager!!.fragments.isNotEmpty()) {
            val tabNavHostFragment = fragmentManager.fragments
                .lastOrNull() as? Fragment
            currentPageViewRef = tabNavHostFragment?.getChildFragmentManager()
                ?.fragments
                ?.get(0) as? PageViewHost
        }
        val issuePage: PhysicalIssue? = currentPageViewRef?.physicalIssue()
        val spread = issuePage?.getSpan(thumbIndex)
        val publicationPage = spread?.getPage(0)
        if (publicationPage != null) {
            if (!publicationPage.isHidden) {
                if (!publicationPage.isSelected) {
                    issue.selectPageObject(publicationPage)
                }
            }
        }

        // Scrolling needs a PagesFragment; any other host only gets the selection above.
        pagesFragment = currentPageViewRef as? PagesFragment

        if (pagesFragment != null) {
            // Page tracking is off while zoom is reset and the scroll runs, and it is turned back
            // on after. The scrubber click is tracked once, on its own.
            pagesFragment.setPageTrackingEnabled(false)
            trackScrubberEvent(
                CCIEventContextEnum.CCIEventContextEmbedKitPageView,
                CCIEventActionEnum.CCIEventActionEventKitScrubberViewPageClicked
            )

            pagesFragment.resetZoom()
            scrollToPage(thumbIndex)
            pagesFragment.setPageTrackingEnabled(true)
        } else {
            LogInstrumentation.e("PagesFragment", "fragmentchild is not a PagesFragment Class")
        }
    }

    override fun executeWithCallback(url: String, argumentType: () -> Unit) {
        // The callback runs only when a handler opened the URL. The JSON argument is always null
        // from executeUrl and is not used.
        executeUrl(url) { result, jsonObject ->
            invokeIfTrue(argumentType, result, jsonObject)
        }
    }

    override fun isPageAvailable(pageIndex: Int): Boolean {
        // selIndex comes from PageIndexCalc. An edge or special page counts as available when its
        // own files exist; any other page also needs the files of the next page, selIndex + 1.
        val selIndex = PageIndexCalc.lastPageIndexUpTo(issue, pageIndex)
        val page1 = issue.pages[selIndex]

        return if (PageIndexCalc.isEdgeOrSpecial(issue, page1)) {
            issue.pageFilesExist(page1)
        } else {
            val page2 = issue.pages[selIndex + 1]
            (issue.pageFilesExist(page1) && issue.pageFilesExist(page2))
        }
    }

    fun openAd(callbackUrl: String) {
        startActivity(
            Intent(this, AdActivity::class.java)
                .putExtra(URL_CALLBACK_KEY, callbackUrl)
                .putExtra(ISSUE_ID_KEY, issue.basePath)
        )
    }

    override fun openArticleView(isDigital: Boolean, isAtricleView: Boolean) {
        NewArticlePageActivity_.Builder(this)
            .setIssueId(issue.basePath)
            .setParentActivity(parentActivity)
            .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .start()
    }

    /**
     * False when no presenter has been built yet.
     */
    override fun isPanelOpen() = presenter?.isPanelShown ?: false

    override fun togglePanel() {
        if (issue.isDigital) {
            // Any state other than anchored, including expanded, moves to anchored, and only that
            // opening is tracked. Anchored moves to collapsed.
            if (mSlidingNavigationView.panelState != SlidingUpPanelLayout.PanelState.ANCHORED) {
                mSlidingNavigationView.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED)
                EventTracker.track(
                    issue,
                    CCIEventContextEnum.CCIEventContextEmbedKitPageView,
                    CCIEventActionEnum.CCIEventActionEmbedKitShowScrubber,
                    context!!
                )
            } else {
                mSlidingNavigationView.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
            }
        } else {
            // Without a presenter the non-digital toggle does nothing.
            val localPresenter = presenter ?: return
            if (localPresenter.isPanelShown) {
                localPresenter.hidePanel(pageView as? View)
                val view = pageView as? View
                if (view != null) {
                    // Elevation is reset 700 ms after the hide starts; the show branch raises it
                    // again.
                    view.postOnAnimationDelayed({ clearElevationDelayed(view) }, 700L)
                }
            } else {
                val view = pageView as? View
                view?.visibility = View.VISIBLE
                // The strip is made visible before showPanel runs, and focus moves to it once it
                // is shown.
                localPresenter.showPanel(pageView as? View) { focusSectionView(this) }
                val fullScreenButton = findViewById<View>(ResIds.full_screen_toggle_button)
                // Example: a button elevation of 6 sets the strip to 7.
                if (fullScreenButton != null) {
                    // Keep the scrubber above the full screen button
                    (pageView as? View)?.elevation = fullScreenButton.elevation + 1
                }
            }
        }
    }

    fun focusPageView() {
        // Requests focus and sends a focused event so that accessibility services announce the
        // strip.
        pageView?.view?.let { view ->
            view.requestFocus()
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    fun getArticleInfo(): IssueInfo {
        val currentPage: PublicationPage? = issue.currentPage
        if (currentPage != null) {
            return IssueInfo(
                currentPage.sectionName,
                currentPage.layoutDesk,
                currentPage.pageId,
                currentPage.page,
                currentPage.name
            )
        }
        // With no current page, every field is an empty string.
        return IssueInfo("", "", "", "", "")
    }

    fun trackScrubberEvent(
        eventContext: CCIEventContextEnum,
        eventAction: CCIEventActionEnum
    ) {
        val article = getArticleInfo()
        // The page number is used as the event name.
        val eventName = article.pageNumber
        val data = emptyMap<String, Any>()
        // The repeat count is sent as -1, converted to a float.
        val eventRepeatCount = -1
        // The !! holds because getContext returns this activity.
        val deviceInfo = DeviceUtils.getDeviceInfo(context!!)
        val contextInfo = EventContext(
            issue.publicationName,
            issue.issueName,
            issue.zone,
            issue.edition,
            issue.issueDateDate,
            issue.issueModel.issueId,
            issue.basePath,
            issue.basePath,
            issue.id
        )
        EventDispatcher.dispatch(
            PageEvent(
                eventContext,
                eventAction,
                eventName,
                eventRepeatCount.toFloat(),
                data,
                deviceInfo,
                contextInfo,
                article
            )
        )
    }

    override fun updateFullScreenToggle() {
        val fullScreenButton =
            findViewById<View?>(ResIds.full_screen_toggle_button)
        if (fullScreenButton != null) {
            // Returns while the button is visible, so taps on the document do not restart its show
            // cycle. The cast needs the button to be a FullScreenToggleButton.
            if (fullScreenButton.visibility == View.VISIBLE) {
                return
            }
            (fullScreenButton as FullScreenToggleButton)
                .showWithAutoDisappear(0, fullScreen)
        }
    }

    override fun onFinishLoading() {
    }

    fun shouldAutoHideFullScreenButton(): Boolean {
        val isAccessibilityEnabled = AccessibilityUtils.isAccessibilityEnabled(
            applicationContext
        )
        // Auto-hide needs both accessibility off and the setting on, so the button stays visible
        // whenever accessibility is enabled.
        return !isAccessibilityEnabled && CCISettingsManager.getSettings().isFullScreenButtonAutoHideEnabled()
    }

    fun loadIntentExtras(): Boolean {
        val bundle = intent.extras
        if (bundle != null) {
            // Only the keys present are assigned; a missing key leaves its field as it was.
            if (bundle.containsKey(ISSUE_ID_KEY)) {
                issueId = bundle.getString(ISSUE_ID_KEY)!!
            }

            if (bundle.containsKey(PARENT_ACTIVITY_KEY)) {
                parentActivity = bundle.getString(PARENT_ACTIVITY_KEY)!!
            }

            if (bundle.containsKey(READER_VIEW_MODE_KEY)) {
                readerViewMode = bundle.getString(READER_VIEW_MODE_KEY)!!
            }
        }

        // Checks the reader library service before the issue is looked up.
        ServiceChecks.ensureAvailable(
            ExternalLibServiceHandler.getService(
                ReaderLibService::class.java
            )
        )

        // Without an issue id the load fails at once and no lookup is made.
        if (!this::issueId.isInitialized) {
            return false
        }
        // A NullPointerException from the lookup is logged with the current issue count. On the
        // first load the issue then stays unassigned, so the method returns false. On a reload the
        // earlier issue stays assigned, so the method returns true.
        try {
            issue = IssueManager.getInstance().get(issueId)
        } catch (e: NullPointerException) {
            ExceptionFactory.logError(
                e,
                "Got NullPointerException for issue : " + issueId + " - Count : " + (IssueManager.getInstance() as IssueManager)
                    .getIssueCount()
            )
        }
        return this::issue.isInitialized
    }

    override fun reload() {
        this.reloadIssueData()
        this.reloadViews()
    }

    /** Reads the issue again from the IssueManager. */
    fun reloadIssueData() {
        loadIntentExtras()
    }

    /** Builds the screen again over the reloaded issue. */
    fun reloadViews() {
        recreate()
    }

    /** Opens the URL in the app that handles it; the callback hears whether one did. */
    fun executeUrl(url: String, callback: (Boolean, JSONObject?) -> Unit) {
        // ActivityNotFoundException means no app handles the URL, and the callback gets false.
        val opened = try {
            startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)))
            true
        } catch (e: android.content.ActivityNotFoundException) {
            false
        }
        callback(opened, null)
    }

    override fun goToPage(pageId: String) {
        // The id is matched against each page's pageId in openArticleByName.
        openArticleByName(pageId)
    }

    override fun showTopBar() {
        // The button is passed in so that its icon and auto-hide are reset together with the bars.
        if (fullScreen) {
            showPageViewInNormal(findViewById(ResIds.full_screen_toggle_button))
        }
    }

    override fun openWidget(widgetId: String) {
        launchWidget(widgetId)
    }

    override fun refreshView(isDigital: Boolean, isArticleView: Boolean) {
        reload()
    }

    override fun isPageInSpread(position: Int): Boolean {
        // An out-of-range position counts as not in a spread.
        val page = issue.pages.getOrNull(position) ?: return false
        return !PageIndexCalc.isEdgeOrSpecial(issue, page)
    }

    override fun onDocumentTapped() {
        updateFullScreenToggle()
    }

    override fun openArticleByName(articleName: String) {
        // Scans spreads in order and shows the first page whose pageId matches. Nothing happens
        // when no page matches.
        val spreads: List<Spread> = this.issue.spreads
        for (spreadIndex in spreads.indices) {
            val spread = spreads[spreadIndex]
            val pageCount: Int = spread.pageCount()
            for (pageIndex in 0 until pageCount) {
                val page: PublicationPage = spread.getPage(pageIndex)
                if (articleName == page.pageId) {
                    this.showArticleOnUiThread(page)
                    return
                }
            }
        }
    }

    fun scrollToPage(pageIndex: Int) {
        var pageIndex = pageIndex
        // The position is converted only for non-digital issues, with single-page landscape off,
        // when orientation is not 1 (Configuration.ORIENTATION_PORTRAIT).
        if (!issue.isDigital) {
            if (!CCISettingsManager.getSettings().isSinglePageLandscape()) {
                if ((getResources().getConfiguration().orientation != 1)) {
                    pageIndex = PageIndexCalc.pageIndexAtPosition(issue, pageIndex)
                }
            }
        }

        var currentPageViewRef: PageViewHost? = null

        val fragmentManager: FragmentManager? = getSupportFragmentManager()

        // Same host lookup as onScrubberPageSelected: the first child of the last fragment.
        if (fragmentManager!!.fragments.isNotEmpty()) {
            val tabNavHostFragment = fragmentManager.fragments
                .lastOrNull() as? Fragment
            currentPageViewRef = tabNavHostFragment?.getChildFragmentManager()
                ?.fragments
                ?.get(0) as? PageViewHost
        }
        currentPageViewRef?.moveToPage(pageIndex)

        // When enabled, a PagesFragment host also redraws its pages after the move.
        if (CCISettingsManager.getSettings().isPageRefreshOnScrollEnabled()) {
            val fragmentManager: FragmentManager? = getSupportFragmentManager()
            var page: PagesFragment? = null
            if (fragmentManager!!.fragments.isNotEmpty()) {
                val containerFragment = fragmentManager.fragments.lastOrNull() as? Fragment
                val containerChildFragment = containerFragment?.childFragmentManager?.fragments
                if (containerChildFragment != null) {
                    page = containerChildFragment.get(0) as? PagesFragment
                }
            }
            page?.refreshPages()
        }
    }

    override fun getContext(): Context? {
        // Always non-null, which the context!! calls in this class depend on.
        return this
    }

    open fun showPageViewInFullScreen(view: View?) {
        // Computed once on entry; the button keeps this auto-hide choice until
        // showPageViewInNormal turns it off.
        val shouldAutoHide = shouldAutoHideFullScreenButton()
        // The panel is hidden first, then the action bar, the section tab and the bottom
        // navigation, and only then is the flag set.
        if (presenter != null && presenter!!.isPanelShown) {
            presenter!!.hidePanel(pageView as? View)
        }
        val actionBar = getSupportActionBar()
        if (actionBar != null) {
            actionBar.hide()
        }
        val pageViewSectionTab =
            findViewById<View?>(ResIds.pageViewSectionTab)
        if (pageViewSectionTab != null) {
            pageViewSectionTab.setVisibility(View.GONE)
        }
        val bottomNavigationView =
            findViewById<View?>(ResIds.reader_bottom_navigation)
        bottomNavigationView?.setVisibility(View.GONE)

        fullScreen = true
        val fullScreenButton = view as? FullScreenToggleButton
        if (fullScreenButton != null) {
            fullScreenButton.setAutoDisappearEnabled(shouldAutoHide)
            fullScreenButton.setBackgroundResource(ResDrawables.full_screen_close)
        }
    }

    override fun launchWidget(id: String) {
        // Applies the debounce from lastWidgetLaunch. An ignored call does not update the
        // timestamp.
        val now = System.currentTimeMillis()
        if (now - lastWidgetLaunch < widgetLaunchDelay) {
            CrashReporter
                .w(ExceptionFactory.create("Ignored duplicate widget launch for id=$id"))
            return
        }
        // The time is stored before the lookup, so a launch that fails still blocks another
        // attempt for 500 ms.
        lastWidgetLaunch = now

        try {
            val widget = issue.findHotspotById(id) ?: run {
                CrashReporter.w(ExceptionFactory.create("Widget not found for id=$id"))
                return
            }
            // A widget with no resource path gives a null file and ends in the missing-resource
            // branch.
            val file = widget.resourcePath
                ?.let { issue.getOpsFile(it).absolutePath }

            if (file.isNullOrEmpty()) {
                CrashReporter.w(ExceptionFactory.create("Widget resource missing for id=$id"))
                return
            }

            val intent = Intent(this, WidgetWebViewActivity::class.java)
                .apply {
                    // The HTML path goes under a literal key; the title and options use the
                    // activity's own key constants.
                    putExtra("extra_widget_html_path", file)
                    putExtra(
                        WidgetWebViewActivity.titleExtraKey,
                        widget.title
                    )
                    putExtra(
                        WidgetWebViewActivity.optionsExtraKey,
                        widget.options
                    )
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
            startActivity(intent)
        } catch (e: Exception) {
            ExceptionFactory.logError(e, "Widget lookup failed for id=$id")
            return
        }
    }

    override fun close() {
        finish()
    }

    /**
     * The default null lets callers leave the button unchanged; onBackPressed resets it itself.
     */
    open fun showPageViewInNormal(fullScreenButton: View? = null) {
        val actionBar = getSupportActionBar()
        if (actionBar != null) {
            actionBar.show()
        }
        val pageViewSectionTab =
            findViewById<View?>(ResIds.pageViewSectionTab)
        if (pageViewSectionTab != null) {
            // The section tab comes back only when the setting enables it.
            val visibility =
                if (CCISettingsManager.getSettings().isSectionTabEnabled()) View.VISIBLE else View.GONE
            pageViewSectionTab.setVisibility(visibility)
        }
        val bottomNavigationView =
            findViewById<View?>(ResIds.reader_bottom_navigation)
        bottomNavigationView?.setVisibility(View.VISIBLE)

        fullScreen = false
        val toggleButton = fullScreenButton as? FullScreenToggleButton
        if (toggleButton != null) {
            toggleButton.setAutoDisappearEnabled(false)
            toggleButton.setBackgroundResource(ResDrawables.full_screen_open)
        }
    }

    open fun onSlidingPanelCollapsed() {
    }

    fun initAccessibilityListener() {
        // Both the manager and the listener are kept in fields so that onDestroy can remove the
        // same listener.
        accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        accessibilityListener = AccessibilityManager.AccessibilityStateChangeListener { enabled ->
            updateFullScreenButton(this, enabled)
        }.also {
            accessibilityManager?.addAccessibilityStateChangeListener(it)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The presenter adjusts its offset before the base class handles the new configuration.
        presenter?.updateOffset()
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        // The listener is removed and the receiver unregistered before the fields are cleared,
        // because removal needs the same listener object.
        accessibilityListener?.let { accessibilityManager?.removeAccessibilityStateChangeListener(it) }
        unregisterCloseReceiver(viewHolder, this)

        accessibilityListener = null
        accessibilityManager = null
        presenter = null
        pageView = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home or up button closes the reader instead of going back in the graph.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        if (CCISettingsManager.getSettings().isToolbarMenuEnabled() && isNavigationItem(
                item.itemId
            )
        ) {
            // Going to pages shows the full screen button. Any other item hides an open panel and
            // resets its elevation after 700 ms, the same as onDestinationChanged.
            if (item.itemId == ResIds.navigation_pages) {
                findViewById<View?>(ResIds.full_screen_toggle_button)?.visibility = View.VISIBLE
            } else {
                if (presenter?.isPanelShown == true) {
                    presenter?.hidePanel(pageView as? View)
                    val view = pageView as? View
                    if (view != null) {
                        view.postOnAnimationDelayed({ clearElevationAfterSelect(view) }, 700L)
                    }
                }
            }

            val navController: NavController = findNavController(ResIds.reader_nav_host_fragment)
            val bundle = Bundle()
            bundle.putString(ISSUE_ID_KEY, issueId)
            bundle.putString(PARENT_ACTIVITY_KEY, parentActivity)

            // Single-top with popUpTo on the same id, inclusive, so repeated taps replace that
            // destination instead of stacking it.
            navController.navigate(
                item.itemId, bundle,
                NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .setPopUpTo(item.itemId, inclusive = true)
                    .build()
            )
            trackNavigationClick(item.itemId)
        }

        // Returns the base class result even after navigating.
        return super.onOptionsItemSelected(item)
    }

    fun trackNavigationClick(itemId: Int) {
        // Ids that are not one of the four destinations map to the generic bottom menu click
        // action.
        val action = when (itemId) {
            ResIds.navigation_pages -> CCIEventActionEnum.CCIEventActionEmbedKitBottomMenuPageViewClick
            ResIds.navigation_articles -> CCIEventActionEnum.CCIEventActionEmbedKitBottomMenuArticleListClick
            ResIds.navigation_overview -> CCIEventActionEnum.CCIEventActionEmbedKitBottomMenuOverviewClick
            ResIds.navigation_bookmark -> CCIEventActionEnum.CCIEventActionEmbedKitBottomMenuBookmarkClick
            else -> CCIEventActionEnum.CCIEventActionEmbedKitBottomMenuClick
        }

        EventTracker.trackNavigation(
            issue,
            CCIEventContextEnum.CCIEventContextEmbedKitReaderView,
            action,
            this,
            "Reader navigation",
            itemId
        )
    }

    companion object {
        /**
         * Intent and argument keys shared by this activity, the nav graph arguments and the
         * activities it starts.
         */
        const val ISSUE_ID_KEY = "issueId"
        const val URL_CALLBACK_KEY = "urlCCICallback"
        const val PARENT_ACTIVITY_KEY = "parentActivity"
        const val READER_VIEW_MODE_KEY: String = "readerViewMode"

        private fun onFullScreenToggleClick(activity: ReaderActivity, view: View) {
            // The current flag decides the branch. The label names the new state, and the content
            // description is set for the action the next click will take.
            val (label, descriptionResId, action) = if (activity.fullScreen) {
                activity.showPageViewInNormal(view)
                Triple(
                    "Full screen off",
                    ResStrings.accessibility_str_page_full_screen,
                    CCIEventActionEnum.CCIEventActionEmbedKitPagesFullscreenModeOffButtonClick
                )
            } else {
                activity.showPageViewInFullScreen(view)
                Triple(
                    "Full screen on",
                    ResStrings.accessibility_str_page_full_screen_exit,
                    CCIEventActionEnum.CCIEventActionEmbedKitPagesFullscreenModeOnButtonClick
                )
            }

            view.contentDescription = activity.getString(descriptionResId)
            // The event includes the current page's position.
            EventTracker.trackNavigation(
                activity.issue,
                CCIEventContextEnum.CCIEventContextEmbedKitPageView,
                action,
                activity,
                label,
                activity.issue.currentPage.position
            )
        }

        private fun focusSectionView(activity: ReaderActivity) {
            activity.focusPageView()
        }

        private fun updateFullScreenButton(activity: ReaderActivity, isEnabled: Boolean) {
            val button = activity.findViewById<View>(ResIds.full_screen_toggle_button) as? FullScreenToggleButton
            // Acts only when accessibility has just been turned on while in full screen.
            if (button != null && isEnabled && activity.fullScreen) {
                button.showWithAutoDisappear(0, false)
            }
        }

        private fun navigateBottomItem(
            navController: NavController,
            rootNavRouteArgs: Bundle,
            activity: ReaderActivity,
            item: MenuItem
        ): Boolean {
            // Same options as the toolbar path in onOptionsItemSelected, so both menus navigate
            // the same way.
            val options: NavOptions = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(item.itemId, inclusive = true)
                .build()
            navController.navigate(item.itemId, rootNavRouteArgs, options)
            activity.trackNavigationClick(item.itemId)
            return true
        }

        private fun clearElevationDelayed(it: View) {
            // togglePanel sets the elevation again, above the full screen button, the next time
            // the panel opens.
            it.setElevation(-1f) // reset elevation, since it will be adjusted when panel is in open state
        }

        private fun updateCurrentPage(activity: ReaderActivity, page: PublicationPage) {
            (IssueManager.getInstance() as IssueManager).issueCache().invalidate()
            val existingTabNavHostFragment = activity.getSupportFragmentManager().fragments
                .lastOrNull()
            val child = existingTabNavHostFragment?.getChildFragmentManager()
                ?.fragments
                ?.get(0) as? PageViewHost
            child?.showPage(page.position)
        }

        private fun invokeIfTrue(
            argumentType: () -> Unit,
            value: Boolean,
            jsonObject: JSONObject?
        ): Unit {
            // Runs the action only on a true result; the JSON argument is not used.
            if (value) {
                argumentType.invoke()
            }
        }

        private fun onDestinationChanged(
            activity: ReaderActivity,
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?
        ): Unit {
            // Pages shows the full screen button; any other destination hides an open panel and
            // resets its elevation after 700 ms.
            if (destination.id == ResIds.navigation_pages) {
                val fullScreenToggleButton =
                    activity.findViewById<View?>(ResIds.full_screen_toggle_button)
                if (fullScreenToggleButton != null) {
                    fullScreenToggleButton.setVisibility(View.VISIBLE)
                }
            } else {
                val localPresenter = activity.presenter
                if (localPresenter != null && localPresenter.isPanelShown) {
                    localPresenter.hidePanel(activity.pageView as? View)
                    val view: View? = activity.pageView as? View
                    if (view != null) {
                        view.postOnAnimationDelayed({ clearElevationAfterShow(view) }, 700L)
                    }
                }
            }
        }

        private fun clearElevationAfterShow(it: View) {
            // Same reset as clearElevationDelayed, run after a destination change.
            it.setElevation(-1f)
        }

        private fun clearElevationAfterSelect(it: View) {
            // Same reset, run after a toolbar menu selection.
            it.setElevation(-1f)
        }
    }
}

/*
 * Shows one horizontal position of a physical issue, either as a PDF in a MuPDF DocumentContainer
 * or as an HTML or XHTML file in a WebView, and passes taps, zoom gestures and article links on to
 * the reader and to event tracking. setPageState stores the pager index first; onCreateView then
 * calls setupPage, which takes the PhysicalIssue from the host, builds a PageBundle to hold the
 * page's views, adds a loading overlay and preview image when the files are not on disk yet, and
 * calls loadPage. loadPage and isPageReady apply the same rules to choose a file from the
 * orientation, interaction mode, marked state and spread position. In landscape, two PDFs may be
 * merged on an IO thread before rendering, and onDestroyView cancels that work and releases the
 * views.
 */
package com.valtalia.enews.activities.pageview.digital.span

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.artifex.mupdf.util.PDFUtil
import com.artifex.mupdf.viewer.DocumentContainer
import com.artifex.mupdf.viewer.HitLinkInfo
import com.valtalia.bookmark.data.BookmarkType
import com.valtalia.enews.activities.archive.BookmarkHelper
import com.valtalia.enews.activities.pageview.digital.PhysicalIssue
import com.valtalia.enews.events.CCIEventActionEnum
import com.valtalia.enews.events.CCIEventContextEnum
import com.valtalia.enews.external.ExternalLibServiceHandler
import com.valtalia.enews.manager.CCIArticleManager
import com.valtalia.enews.reader.IReaderView
import com.valtalia.enews.reader.ReaderActivity
import com.valtalia.enews.settings.CCISettingsManager
import com.newrelic.agent.android.instrumentation.Instrumented
import java.io.File
import java.lang.ref.WeakReference
import unnamed.BaseFragment
import com.valtalia.bookmark.data.Bookmark
import unnamed.BitmapLoader
import unnamed.CciUrls
import unnamed.CrashReporter
import unnamed.DeviceUtils
import unnamed.DisplayMetricsUtils
import io.reactivex.disposables.CompositeDisposable
import unnamed.EventDispatcher
import unnamed.EventContext
import unnamed.EventTracker
import unnamed.ExceptionFactory
import unnamed.FileUtils
import unnamed.Ids
import unnamed.InterstitialService
import unnamed.Issue
import unnamed.IssueInfo
import unnamed.LayoutResources
import unnamed.PageEvent
import unnamed.PageFragment
import unnamed.PageHost
import unnamed.PluginChecks
import unnamed.PublicationPage
import unnamed.ArticleItem
import unnamed.ReaderWebViewClient
import unnamed.ReaderSettings
import unnamed.RuntimeExceptions
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import unnamed.SlidingPanelController
import unnamed.LoginDialogFragment
import unnamed.StringResources
import unnamed.SystemBars

/**
 * Acts as a pager page through PageFragment, and as the login dialog's callback so that a locked
 * article can be opened once the reader has signed in.
 */
@Instrumented
class SpanFragment : BaseFragment(), PageFragment, LoginDialogFragment.LoginCallback {

    companion object {
        private val TAG = SpanFragment::class.java.simpleName

        /**
         * Public read-only access to the private TAG, which the zoom logging below also uses.
         */
        val tag: String
            get() = TAG

    }

    /**
     * Only HTML bundles have a ReaderWebViewClient, so for a PDF page, or before setupPage has
     * built a bundle, this does nothing.
     */
    override fun cancelPendingLoad() {
        pageBundle?.client?.onPageViewed()
    }

    /**
     * Read lazily because issue is only known after setPageState or setupPage; the first access
     * dereferences issue with !!. The value is then cached for the fragment's lifetime, even if
     * issue is replaced later.
     */
    private val cciEmbedKitIssueSettings: ReaderSettings by lazy { CCISettingsManager.getIssueSettings(activity, issue!!.issue) }

    private val interstitialService: InterstitialService? by lazy {
        PluginChecks.requirePlugin(ExternalLibServiceHandler.getService(InterstitialService::class.java))
        null
    }

    private val retryDelayMs: Long = 300

    /**
     * Set true by the container's onDocMotion and back to false when it reports it is ready to
     * move to the previous or next page; isScrolling returns it to the pager.
     */
    private var docMotion: Boolean = false
    /**
     * Toggled by markVisible and markHidden.
     */
    private var pageVisible: Boolean = false
    /**
     * Null until setupPage runs and null again after onDestroyView; most page operations go
     * through it with ?. or !!.
     */
    private var pageBundle: PageBundle? = null
    /**
     * Set by setPageState and then replaced in setupPage by the host's issue; most methods
     * dereference it with !!, so they must run after one of those.
     */
    private var issue: PhysicalIssue? = null
    /**
     * Pager position of this page. In landscape, position 0 and the last position
     * (getTotalPages(false) - 1) are shown as single pages rather than merged spreads.
     */
    private var horizontalIndex: Int = 0
    /**
     * Stored by setPageState; this file never reads it.
     */
    private var thumbnailController: SlidingPanelController? = null
    /**
     * Starts true so the first onResume does not log a page view; onStop clears it, so the next
     * onResume logs the view once if this page is the current one.
     */
    private var resumed: Boolean = true
    /**
     * Created in setupPage and disposed in onDestroyView, so a PDF merge still running when the
     * view goes away is cancelled before its callback can render.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * Returns a zoom factor capped at 1.0, used as the viewport initial and minimum scale for HTML
     * pages. It compares the issue's scale with the display's width/height ratio in dp. Example: a
     * 400x800 dp display has ratio 0.5; with scale 0.75 and designWidth 1000 the first branch
     * gives 400/1000 = 0.4. With scale 0.4 the second branch gives 0.4 * 800 / 1000 = 0.32.
     */
    fun computeScale(): Double {
        val scale1 = issue!!.issue.scale
        val scale2 = getDisplayWidth() / getDisplayHeight().toDouble()

        // When the issue's ratio is at least the display's, the display width sets the scale;
        // otherwise the display height times the issue's ratio does.
        return if (scale1>= scale2) {
            val result = getDisplayWidth() / issue!!.issue.designWidth.toDouble()
            // Never scales above 1.0; a display wider than designWidth still gets 1.0.
            if (result > 1) 1.0 else result
        } else {
            val result = scale1 * getDisplayHeight() / issue!!.issue.designWidth.toDouble()
            if (result > 1) 1.0 else result
        }
    }

    /**
     * Draws bitmap1 and bitmap2 side by side with the issue's spacing between them, for landscape
     * two-page previews. Both branches create the same size: the sum of both widths plus the
     * spacing, with bitmap1's height. Example: two 600x800 bitmaps with spacing 20 give a 1220x800
     * bitmap, with the right page drawn at x = 620. A taller bitmap2 is cut off at the bottom, and
     * any area left undrawn stays transparent.
     */
    fun mergeBitmaps(bitmap1: Bitmap, bitmap2: Bitmap): Bitmap {
        val padding = cciEmbedKitIssueSettings.spacing
        val combined = if (bitmap1.width > bitmap2.width) {
            Bitmap.createBitmap(
                bitmap1.width + bitmap2.width + padding,
                bitmap1.height,
                Bitmap.Config.ARGB_8888
            )
        } else {
            Bitmap.createBitmap(
                bitmap1.width + bitmap2.width + padding,
                bitmap1.height,
                Bitmap.Config.ARGB_8888
            )
        }
        val canvas = Canvas(combined)
        canvas.drawBitmap(bitmap1, 0.toFloat(), 0.toFloat(), null)
        // The right bitmap starts after the left bitmap's width plus the spacing, so the gap stays
        // empty.
        canvas.drawBitmap(bitmap2, (bitmap1.width + padding).toFloat(), 0.toFloat(), null)

        return combined
    }

    /**
     * Reads the page file and rewrites its viewport values as text before it is loaded; the file
     * on disk is not changed. Only the exact literals "initial-scale=1.0" and "minimum-scale=0.3"
     * are replaced, and only when one of the two html-tag markers is present. Example: with
     * computeScale() = 0.32, "initial-scale=1.0" becomes "initial-scale=0.32".
     */
    fun prepareHtml(pageBundle: PageBundle, file: File): String {
        val originalValue = FileUtils.read(file)

        var prepared = originalValue
        val currentScale = computeScale()
        // The two branches do the same replacement; they differ only in whether the html tag
        // carries the XHTML namespace.
        if (prepared.contains("<html xmlns=\"http://www.w3.org/1999/xhtml\" class=\"portrait scaled")) {
            prepared = prepared.replace("initial-scale=1.0", "initial-scale=$currentScale")
                .replace("minimum-scale=0.3", "minimum-scale=$currentScale")
        } else if (prepared.contains("<html class=\"portrait scaled")) {
            prepared = prepared.replace("initial-scale=1.0", "initial-scale=$currentScale")
                .replace("minimum-scale=0.3", "minimum-scale=$currentScale")
        }

        // A maximumScale of -1.0 leaves the page's own maximum-scale as it is.
        if (cciEmbedKitIssueSettings.maximumScale != -1.0) {
            if (prepared.contains("maximum-scale=")) {
                if (prepared.indexOf("maximum-scale=") != -1) {
                    // Replaces every "maximum-scale=" followed by digits with an optional decimal
                    // part. Example: with a setting of 3.0, "maximum-scale=5.0" becomes
                    // "maximum-scale=3.0".
                    prepared = prepared.replace(Regex("maximum-scale=[0-9]*\\.?[0-9]*"), "maximum-scale=${cciEmbedKitIssueSettings.maximumScale}")
                }
            }
        }

        return prepared
    }

    /**
     * Screen height in pixels divided by density, truncated to dp. Example: 2160 px at density
     * 2.625 gives 822. The activity must be attached, or requireContext and requireActivity throw.
     */
    fun getDisplayHeight(): Int {
        val density = this.requireContext().resources.displayMetrics.density
        val display = this.requireActivity().display!!
        return (DisplayMetricsUtils.getDisplayHeight(display) / density).toInt()
    }

    /**
     * Screen width in dp, computed the same way as getDisplayHeight; e.g. 1080 px at density 2.625
     * gives 411.
     */
    fun getDisplayWidth(): Int {
        val density = this.requireContext().resources.displayMetrics.density
        val display = this.requireActivity().display!!
        return (DisplayMetricsUtils.getWidth(display) / density).toInt()
    }

    /**
     * Physical densityDpi of the default display, passed to DocumentContainer so it can size the
     * PDF render.
     */
    fun getDensityDpi(activity: Activity): Int {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.densityDpi
    }

    /**
     * Looks up the page from this fragment's horizontalIndex and the bundle's verticalIndex.
     */
    fun getPage(pageBundle: PageBundle): PublicationPage {
        return issue!!.getArticle(horizontalIndex, pageBundle.verticalIndex)
    }

    // The fragment or activity hosting this page
    fun getHostCallback(): PageHost? {
        // A PageHost parent fragment is preferred over a PageHost activity; with neither,
        // setupPage gets no issue.
        if (parentFragment != null && parentFragment is PageHost) {
            return parentFragment as PageHost
        }
        if (activity != null && activity is PageHost) {
            return activity as PageHost
        }
        return null
    }

    /**
     * True only for HTML pages, since createPageBundle gives PDF bundles no web view.
     */
    override fun hasWebView(): Boolean {
        return pageBundle?.webView != null
    }

    fun openExternalUrl(url: Uri) {
        // Opens the URI in whatever app handles ACTION_VIEW; nothing happens if the fragment is
        // detached.
        activity?.startActivity(Intent(Intent.ACTION_VIEW, url))
    }

    /** The locked article that waits for the reader login. */
    private var lockedArticle: ArticleItem? = null

    /**
     * Saves the article before showing the dialog so that onLoginSucceeded knows what to open.
     */
    fun showLogin(article: ArticleItem) {
        lockedArticle = article
        LoginDialogFragment().show(childFragmentManager, LoginDialogFragment.TAG)
    }

    override fun onLoginSucceeded() {
        // Opens the article only if it no longer reports itself as locked after login; the pending
        // article is cleared either way, so a still-locked article needs another tap.
        lockedArticle?.takeUnless { it.isLocked }?.let { handleArticleLink(it) }
        lockedArticle = null
    }

    /**
     * A null article does nothing. The article is opened when the issue is digital or the article
     * model knows its id. It then becomes the selected article, is marked viewed, opens in the
     * reader's article view if the activity is an IReaderView, and is logged as an article click
     * with its score.
     */
    fun handleArticleLink(article: ArticleItem?) {
        article?.let {
            if (issue!!.issue.isDigital || issue!!.issue.articleModel.findById(it.id) != null ) {
                issue!!.issue.selectArticleById(it.id)
                CCIArticleManager.markViewed(it.id)
                (activity as? IReaderView)?.openArticleView(true, true)
                logArticleEvent(
                    CCIEventContextEnum.CCIEventContextEmbedKitPageView,
                    CCIEventActionEnum.CCIEventActionEmbedKitPageArticleClick,
                    issue!!.issue,
                    article,
                    article.score
                )
            }
        }
    }

    /**
     * Adds a half-transparent black view that fills the layout and returns it, so the web view
     * client can hide it as its loading view. setupPage adds the preview after it, so the preview
     * draws on top.
     */
    fun addOverlay(mainLayout: FrameLayout): View {
        val loadingOverlay = View(context).apply {
            setBackgroundColor(Color.BLACK)
            alpha = 0.5f
        }
        mainLayout.addView(loadingOverlay)
        loadingOverlay.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        return loadingOverlay
    }

    /**
     * Loads the page's content into the bundle. A PDF page goes through showPdf, or through
     * mergeAndLoadPdfsInView for a two-page landscape spread. An HTML page goes through
     * finishLoadPage. A missing file ends the call silently, so the preview set up by setupPage
     * stays on screen until a later call, such as onPageChanged, finds the file.
     */
    fun loadPage(pageBundle: PageBundle) {
        val page = getPage(pageBundle)
        // PDF pages: the file chosen depends on orientation and spread position, the same way as
        // in isPageReady.
        if (page.isPdfResource) {
            val pdf = page.pdfBackgroundRef
            val pdfFile = issue!!.issue.getOpsFile(pdf)
            // Interactive issues, marked pages and portrait orientation always show the page's own
            // PDF background as one page.
            if (issue!!.isInteractionEnabled || page.isMarked ||
                requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (!pdfFile.exists()) return
                showPdf(pageBundle, pdfFile, page.hasSpread(), collectLinks(page))
            } else {
                // Landscape without interaction: the page's position is turned into an index over
                // visible pages, which then indexes pageTitles and spreads.
                val pageIndex = issue!!.issue.countVisiblePages(page.position)
                val title1 = issue!!.issue.pageTitles[pageIndex]
                val fileResource1 = issue!!.issue.getOpsFile(title1)
                // The first and last pager positions show one file. The last position uses the
                // last title rather than pageIndex; e.g. with 10 pager positions, index 9 loads
                // pageTitles[size - 1].
                if (horizontalIndex == 0 || horizontalIndex == (issue!!.getTotalPages(false) - 1)) {
                    val title = issue!!.issue.pageTitles[if (horizontalIndex == (issue!!.getTotalPages(
                            false) - 1)) issue!!.issue.pageTitles.size - 1 else pageIndex]
                    val fileResource = issue!!.issue.getOpsFile(title)
                    if (!fileResource.exists()) return
                    showPdf(pageBundle, fileResource, page.hasSpread(), collectLinks(page))
                } else if (issue!!.issue.isFirstSpread(pageIndex) || issue!!.issue.isLastSpread(pageIndex)) {
                    if (!fileResource1.exists()) return
                    showPdf(pageBundle, fileResource1, true, collectLinks(page))
                } else {
                    var currentPage = pageIndex

                    // A hidden left page runs the interstitial plugin check and stops without
                    // loading anything.
                    if (issue!!.issue.spreads[currentPage].getPage(0).isHidden) {
                        throwInterstitialUnavailable()
                        return
                    }

                    // The right-hand index is clamped to the last spread. Example: with 12 spreads
                    // and currentPage 11, pageIndex1 is 11 and both halves come from the same
                    // spread.
                    val pageIndex1 = if (currentPage + 1 < issue!!.issue.spreads.size) currentPage + 1 else issue!!.issue.spreads.size-1
                    val page1 = issue!!.issue.spreads[currentPage].getPage(0)
                    val page2 = issue!!.issue.spreads[pageIndex1].getPage(0)

                    // If either half is hidden, nothing is merged or shown.
                    if (page1.isHidden || page2.isHidden) return

                    val title2 = issue!!.issue.pageTitles[pageIndex1]
                    val fileResource2 = issue!!.issue.getOpsFile(title2)

                    if (!fileResource1.exists() || !fileResource2.exists()) return

                    // Links are collected from this page and from the page at the right-hand
                    // index, so links on both halves of the merged PDF can blink.
                    val pdfLeftName = issue!!.issue.pages[pageIndex1]
                    val links = collectLinks(page, pdfLeftName)
                    mergeAndLoadPdfsInView(pageBundle, title1, fileResource1, title2, fileResource2, links)
                }
            }
        } else {
            // HTML pages: choose the file name, or leave it null when the page cannot be shown
            // yet.
            var file: String? = null
            // Hidden or displayed pages run the interstitial plugin check and use the portrait
            // file, whatever the orientation.
            if (page.isHidden || issue!!.issue.isDisplayedPageAt(page.position)) {
                throwInterstitialUnavailable()
                file = if (issue!!.issue.isPageFileAt(page.position)) {
                    issue!!.issue.portraitPages[page.position]
                } else {
                    null
                }
            } else {
                if (issue!!.isInteractionEnabled || page.isMarked ||
                    requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (issue!!.issue.isPageFileAt(page.position))
                        file = issue!!.issue.portraitPages[page.position]
                } else {
                    // The landscape file is used only when the IReaderView host reports the
                    // position as available; otherwise file stays null and finishLoadPage logs
                    // that the page is not ready.
                    if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        val available = if (this.activity is IReaderView)
                            (this.activity as IReaderView).isPageAvailable(page.position)
                        else false
                        if (available)
                            file = issue!!.issue.landscapePages[page.position]
                    }
                }
            }
            finishLoadPage(pageBundle, page, file)
        }
    }

    /**
     * Checks the chosen file name, reads and rewrites it with prepareHtml, and loads it into the
     * bundle's web view. A null name or a missing file only logs "Page not ready yet". Names
     * ending in anything other than .xhtml or .html are passed to RuntimeExceptions.throwRuntime.
     */
    private fun finishLoadPage(
        pageBundle: PageBundle,
        page: PublicationPage,
        file: String?
    ) {
        if (file == null) {
            Log.i(SpanFragment::class.java.name, "Page not ready yet")
            return
        } else if (!file.endsWith(".xhtml") && !file.endsWith(".html")) {
            RuntimeExceptions.throwRuntime("Page was not a supported type. (Must be xhtml or html)")
            return
        }

        // This is the file we want to load
        val html = issue!!.issue.getOpsFile(file)

        val url = "file://${html.path}"

        Log.i(SpanFragment::class.java.name, "Now Loading '$url'")

        // The file is checked after the URL is logged, so the log shows which path was tried even
        // when it is missing.
        if (!html.exists()) {
            Log.i(SpanFragment::class.java.name, "Page not ready yet")
            return
        }

        val preparedHtml = prepareHtml(pageBundle, html)

        // The MIME type follows the extension: .xhtml is loaded as application/xhtml+xml so the
        // WebView parses it as XML, and .html as text/html.
        if (file.endsWith(".xhtml")) {
            pageBundle.webView?.loadDataWithBaseURL(
                url,
                preparedHtml,
                "application/xhtml+xml",
                "UTF-8",
                null
            )
        } else if (file.endsWith(".html")) {
            pageBundle.webView?.loadDataWithBaseURL(
                url,
                preparedHtml,
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    /**
     * Renders a single PDF (dualPageView false) on the UI thread. It returns when the fragment is
     * detached or being removed, and renderPdf checks this again because a runnable posted from
     * another thread can run after the fragment has gone.
     */
    fun showPdf(pageBundle: PageBundle, pdfFile: File, isSpreadPage: Boolean, linksToBlink: List<String>) {
        activity?.let { act ->
            if (!isAdded || isRemoving || isDetached) return@let
            act.runOnUiThread { renderPdf(pageBundle, pdfFile, isSpreadPage, false, linksToBlink) }
        }
    }

    /**
     * Builds a DocumentContainer for the file, sets how many pages it shows, attaches the
     * accessibility provider, the preview and the event listener, then adds its docView to the
     * page layout at full size. It returns when there is no activity or the fragment is not added.
     */
    private fun renderPdf(pageBundle: PageBundle, pdfFile: File, isSpreadPage: Boolean, dualPageView: Boolean, linksToBlink: List<String>) {
        if (activity == null) return
        if (!isAdded || isRemoving || isDetached) return

        // The issue's sourceUrl is handed to the container along with the file name and path.
        val sourceUrl = if (issue!!.issue != null) issue!!.issue.sourceUrl else ""

        // Creates a document view
        pageBundle.container = DocumentContainer(
            context,
            sourceUrl,
            pdfFile.name,
            this.getDensityDpi(this.requireActivity()),
            pdfFile.absolutePath,
            if (CCISettingsManager.getSettings().isSpreadMode) 1 else 0,
            isSpreadPage,
            CCISettingsManager.getSettings().isZoomEnabled,
            CCISettingsManager.getSettings().isSwipeEnabled,
            dualPageView,
            CCISettingsManager.getSettings().zoomLevel,
            linksToBlink
        )

        // Two display pages only in landscape with interaction off; every other case shows one.
        pageBundle.container?.core?.setDisplayPages(
            if (issue!!.isInteractionEnabled)
                1
            else if (requireContext().resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE)
                1
            else
                2
        )

        // Link descriptions for TalkBack come from DocumentAccessibilityProvider, which reads this
        // bundle and this fragment's issue.
        pageBundle.container!!.setDocumentAccessibilityDataProvider(
            DocumentAccessibilityProvider(pageBundle, this))
        // The preview view (null when the page was ready at setup) is given to the container.
        pageBundle.container!!.setPreviewView(pageBundle.preview)
        pageBundle.container!!.setDocumentEventListener(object : DocumentContainer.DocumentEventListener {
            override fun onReadyToMoveToPreviousPage() {
                docMotion = false
            }

            override fun onReadyToMoveToNextPage() {
                docMotion = false
            }

            // Marks the document as moving, so isScrolling reports true until the container
            // reports it is ready to move to the previous or next page.
            override fun onDocMotion() {
                Log.d("ARA ", " Got it here!")
                docMotion = true
            }

            // Single taps are passed on only when the activity implements IReaderView.
            override fun onSingleTapOnDocArea() {
                val readerActivity = activity
                if (readerActivity is IReaderView) {
                    val view = readerActivity as IReaderView

                    view.onDocumentTapped()
                }
            }

            // Logged only when zoom is enabled in settings. A tap on a known article link is
            // logged as an article zoom event; any other tap, including a link to an unknown
            // article, logs nothing in the article case or a page event for the issue's current
            // page.
            override fun onDoubleTapOnPage(
                pageNumber: Int,
                link: String?,
                isZoomOut: Boolean,
                scale: Float
            ) {
                Log.d(TAG, "onDoubleTapOnPage : $pageNumber With link : $link isZoomOut : $isZoomOut scale : $scale")
                if (CCISettingsManager.getSettings().isZoomEnabled) {
                    // An article link whose id the article model does not know produces no event
                    // at all in this branch.
                    if (link != null && link.isNotEmpty() && CciUrls.isArticleTouched(link)) {
                        val articleIdZoom = CciUrls.getArticleId(link)
                        val articleZoom = issue!!.issue.articleModel.findById(articleIdZoom)
                        if (articleZoom != null) {
                            logArticleEvent(
                                CCIEventContextEnum.CCIEventContextEmbedKitPageView,
                                if (isZoomOut) CCIEventActionEnum.CCIEventActionEmbedKitPageZoomDoubleTapOut
                                else CCIEventActionEnum.CCIEventActionEmbedKitPageZoomDoubleTapIn,
                                issue!!.issue,
                                articleZoom,
                                scale
                            )
                        }
                    }
                    else{
                        logPageEvent(
                            CCIEventContextEnum.CCIEventContextEmbedKitPageView,
                            if (isZoomOut) CCIEventActionEnum.CCIEventActionEmbedKitPageZoomDoubleTapOut
                            else CCIEventActionEnum.CCIEventActionEmbedKitPageZoomDoubleTapIn,
                            issue!!.issue.currentPage,
                            issue!!.issue,
                            scale
                        )
                    }
                }
            }

            // Unlike double taps, pinch zoom is logged whatever the zoom setting. There are three
            // outcomes: a known article gives an article event, while an article link with an
            // unknown id and a non-article link both give a page event for the current page.
            override fun onScaleOnPage(pageNumber: Int, link: String?, isZoomOut: Boolean, scale: Float) {
                Log.d(TAG, "onScaleOnPage : $pageNumber With link : $link isZoomOut : $isZoomOut scale : $scale")
                if (link != null && link.isNotEmpty() && CciUrls.isArticleTouched(link)) {
                    val articleIdZoom = CciUrls.getArticleId(link)
                    val articleZoom = issue!!.issue.articleModel.findById(articleIdZoom)
                    if (articleZoom != null) {
                        logArticleEvent(
                            CCIEventContextEnum.CCIEventContextEmbedKitPageView,
                            if (isZoomOut) CCIEventActionEnum.CCIEventActionEmbedKitPageZoomPinchOut
                            else CCIEventActionEnum.CCIEventActionEmbedKitPageZoomPinchIn,
                            issue!!.issue,
                            articleZoom,
                            scale
                        )
                    }
                    else{
                        logPageEvent(
                            CCIEventContextEnum.CCIEventContextEmbedKitPageView,
                            if (isZoomOut) CCIEventActionEnum.CCIEventActionEmbedKitPageZoomPinchOut
                            else CCIEventActionEnum.CCIEventActionEmbedKitPageZoomPinchIn,
                            issue!!.issue.currentPage,
                            issue!!.issue,
                            scale
                        )
                    }
                }
                else{
                    logPageEvent(
                        CCIEventContextEnum.CCIEventContextEmbedKitPageView,
                        if (isZoomOut) CCIEventActionEnum.CCIEventActionEmbedKitPageZoomPinchOut
                        else CCIEventActionEnum.CCIEventActionEmbedKitPageZoomPinchIn,
                        issue!!.issue.currentPage,
                        issue!!.issue,
                        scale
                    )
                }
            }

            override fun onLinkClicked(hitLinkInfo: HitLinkInfo) {
                if (CCISettingsManager.getSettings().isZoomEnabled) {
                    val value = hitLinkInfo.link.uri.replace("file://", "")

                    if (value != null && pageBundle.container != null) {
                        if (CciUrls.isArticleTouched(value)) {
                            val articleId = CciUrls.getArticleId(value)
                            if (articleId != null) {
                                // An article is looked up by id first and then through
                                // findArticleByBinding. When found through the binding, its
                                // articleId is set to the id from the link, and if neither lookup
                                // finds it the tap is ignored.
                                var article = issue!!.issue.findArticleById(articleId)
                                if (article == null) {
                                    val realId = issue!!.issue.findArticleByBinding(articleId)
                                    if (realId != null)
                                        article = issue!!.issue.findArticleById(realId)
                                    article?.articleId = articleId
                                    if (article == null) return
                                }
                                // A locked article is not opened. Instead, the view zooms to the
                                // article's link area; with access control on, the reader login
                                // opens it once the credentials validate.
                                if (!article.isLocked) {
                                    handleArticleLink(article)
                                } else {
                                    pageBundle.container?.docView?.zoomToLinkRect(article.linkRect, hitLinkInfo)
                                    if (CCISettingsManager.getSettings().isAccessControlEnabled) showLogin(article)
                                }
                            }
                        } else if (CciUrls.isAdTouched(value) && CCISettingsManager.getSettings().isTalkbackEnabled) {
                            (activity as ReaderActivity)
                                .openAd(value)
                        } else if (CciUrls.isExternalUrl(Uri.parse(value))) {
                            // External URLs are opened in another app through openExternalUrl.
                            openExternalUrl(Uri.parse(value))
                        }
                    }
                }

            }
        })
        // The docView fills the page layout, on top of any web view, overlay or preview already
        // added to it.
        pageBundle.layout.addView(pageBundle.container!!.docView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }

    /**
     * Applies the same file-choice rules as loadPage, but only checks that the files exist, so
     * setupPage can decide whether to show a loading overlay and preview. Hidden pages always
     * count as ready.
     */
    fun isPageReady(page: PublicationPage): Boolean {
        return if (page.isHidden) {
            true
        } else if (page.isPdfResource) {
            // Single-page cases need only the page's PDF background.
            if (issue!!.isInteractionEnabled || page.isMarked ||
                resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                val pdf = page.pdfBackgroundRef
                val pdfBackground = issue!!.issue.getOpsFile(pdf)

                pdfBackground.exists()
            } else {
                val pageIndex = issue!!.issue.countVisiblePages(page.position)
                val title1 = issue!!.issue.pageTitles[pageIndex]
                val fileResource1 = issue!!.issue.getOpsFile(title1)

                // First and last pager positions need one file, chosen the same way as in
                // loadPage.
                if (horizontalIndex == 0 || horizontalIndex == (issue!!.getTotalPages(false) - 1)) {
                    val title = issue!!.issue.pageTitles[if (horizontalIndex == (issue!!.getTotalPages(
                            false) - 1)) issue!!.issue.pageTitles.size - 1 else pageIndex]
                    val fileResource = issue!!.issue.getOpsFile(title)

                    fileResource.exists()
                } else {
                    // A hidden left page counts as ready, matching loadPage, which loads nothing
                    // for it.
                    if (issue!!.issue.spreads[pageIndex].getPage(0).isHidden) return true
                    val pageIndex1 =
                        if (pageIndex + 1 < issue!!.issue.spreads.size) pageIndex + 1 else issue!!.issue.spreads.size - 1
                    val page1 = issue!!.issue.spreads[pageIndex].getPage(0)
                    val page2 = issue!!.issue.spreads[pageIndex1].getPage(0)

                    var fileResource2: File? = null

                    // The right-hand file is required only when both halves are visible; otherwise
                    // fileResource2 stays null and only the left file must exist.
                    if (!page1.isHidden && !page2.isHidden) {
                        val title2 = issue!!.issue.pageTitles[pageIndex1]
                        fileResource2 = issue!!.issue.getOpsFile(title2)
                    }

                    fileResource1.exists() && (fileResource2 == null || fileResource2.exists())
                }
            }
        } else {
            var file: String? = null
            // Unlike loadPage, page.isHidden is not tested here, because hidden pages have already
            // returned true.
            if (issue!!.issue.isDisplayedPageAt(page.position)) {
                // Runs the same interstitial plugin check as loadPage for displayed pages.
                throwInterstitialUnavailable()
                file = if (issue!!.issue.isPageFileAt(page.position)) {
                    issue!!.issue.portraitPages[page.position]
                } else {
                    null
                }
            } else {
                if (issue!!.isInteractionEnabled || page.isMarked ||
                    resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (issue!!.issue.isPageFileAt(page.position))
                        file = issue!!.issue.portraitPages[page.position]

                } else {
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        val available = if (this.activity is IReaderView)
                            (this.activity as IReaderView).isPageAvailable(page.position)
                        else false
                        if (available)
                            file = issue!!.issue.landscapePages[page.position]
                    }
                }
            }
            // Ready only when a file name was chosen and that file exists; prepareHtml and the
            // MIME type are not checked.
            file != null && issue!!.issue.getOpsFile(file).exists()
        }
    }

    /**
     * Renders a two-page landscape spread as one merged PDF. The merged file sits next to the left
     * file, with "_landscape.pdf" in place of its extension; e.g. /x/page3.pdf becomes
     * /x/page3_landscape.pdf. An existing merged file is reused, so each spread is merged at most
     * once on disk.
     */
    fun mergeAndLoadPdfsInView(
        pageBundle: PageBundle,
        leftSidePDFFileName: String,
        leftPDFFile: File,
        rightSidePDFFileName: String,
        rightPDFFile: File,
        blinkAbleLinks: List<String>
    ) {
        val mergedLandScapeFilePath =
            leftPDFFile.absolutePath.substring(0, leftPDFFile.absolutePath.lastIndexOf("."))
                .plus("_landscape.pdf")
        val mergedLandscapePDFFile = File(mergedLandScapeFilePath)

        if (!mergedLandscapePDFFile.exists()) {
            // The merge runs on the IO scheduler and the render on the main thread. The render is
            // skipped if the fragment was detached meanwhile. On error, a toast names both files
            // (when a context is still attached) and CrashReporter gets a warning with the source
            // URL and all three paths.
            mergePdfAsync(mergedLandScapeFilePath, leftPDFFile.absolutePath, rightPDFFile.absolutePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { pref: File ->
                        if (isAdded && !isRemoving && !isDetached) {
                            renderPdf(pageBundle, pref, false, true, blinkAbleLinks)
                        }
                    },
                    { _ ->
                        context?.let {
                            Toast.makeText(
                                it, getString(StringResources.error_showing_pdf) + " " + leftSidePDFFileName + " , " + rightSidePDFFileName, Toast.LENGTH_SHORT
                            ).show()
                        }
                        CrashReporter.w(
                            ExceptionFactory.create(
                                "${issue!!.issue.sourceUrl} - Error merging pdf : $mergedLandScapeFilePath , $leftSidePDFFileName , $rightSidePDFFileName "
                            )
                        )
                    }
                )
                .apply {
                    // Added to disposables so onDestroyView cancels the merge; if disposables is
                    // null, the subscription is not tracked.
                    disposables?.add(this)
                }
        } else {
            // The cached merged file is rendered at once on the calling thread, as dual-page with
            // isSpreadPage false.
            pageBundle.let {
                renderPdf(
                    pageBundle,
                    mergedLandscapePDFFile,
                    false,
                    true,
                    blinkAbleLinks
                )
            }
        }
    }

    /**
     * Deferred: nothing is merged until the Single is subscribed, which lets
     * mergeAndLoadPdfsInView choose the threads.
     */
    fun mergePdfAsync(mergedFilePath: String, leftFilePath: String, rightFilePath: String): Single<File> {
        return Single.fromCallable {
            PDFUtil.mergePdfFiles(File(mergedFilePath), File(leftFilePath), File(rightFilePath))
        }
    }

    /**
     * Gathers the annotation ids of every page passed in, in order, as the links the container
     * should blink. A null id is added as an empty string, and no pages give an empty list.
     */
    fun collectLinks(vararg pages: PublicationPage): List<String> {
        val links: MutableList<String> =
            ArrayList()
        for (page in pages) {
            for (ad in page.annotations) {
                links.add(ad.id ?: "")
            }
        }
        return links
    }

    /**
     * Builds the bundle for a page. PDF pages get one with no container or web view; renderPdf
     * adds the container later. Other pages get a configured PageWebView and ReaderWebViewClient
     * when an activity is attached, and null otherwise. fitToWidth starts from the spread-mode
     * setting in both cases.
     */
    fun createPageBundle(page: PublicationPage, overlay: View?, previewView: View?, verticalIndex: Int, layout: FrameLayout): PageBundle? {
        return when {
            page.isPdfResource -> {
                PageBundle(
                    layout,
                    previewView,
                    null,
                    null,
                    null,
                    verticalIndex,
                    page.position,
                    CCISettingsManager.getSettings().isSpreadMode
                )
            }
            this.activity != null -> {
                val hostActivity = this.activity!!
                // The client holds the activity through a WeakReference and is given the issue and
                // the page position.
                val client = ReaderWebViewClient(
                    WeakReference(this.activity),
                    this.issue,
                    page.position
                )
                val content = PageWebView(context)
                content.visibility = View.VISIBLE
                content.setBackgroundColor(Color.TRANSPARENT)
                content.webViewClient = client
                val currentDecorView =
                    hostActivity.findViewById<ViewGroup>(android.R.id.content)
                val chromeClient = PreviewChromeClient(layout, previewView, content, currentDecorView)
                // Entering fullscreen adds FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON to the window
                // and hides the system bars; leaving clears only those two bits and shows the bars
                // again.
                chromeClient.setFullscreenListener { value: Boolean ->
                    val fullScreenFlags = WindowManager.LayoutParams.FLAG_FULLSCREEN or
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    if (value!!) {
                        val attributes = hostActivity.window.attributes
                        attributes.flags = attributes.flags or fullScreenFlags
                        hostActivity.window.attributes = attributes
                        SystemBars.hide(hostActivity)
                    } else {
                        val attributes = hostActivity.window.attributes
                        // ANDing with the inverted mask clears both flags and keeps every other
                        // window flag as it was.
                        attributes.flags = attributes.flags and fullScreenFlags.inv()
                        hostActivity.window.attributes = attributes
                        SystemBars.show(hostActivity)
                    }
                }
                content.webChromeClient = chromeClient
                content.settings.useWideViewPort = true
                content.settings.javaScriptEnabled = true
                content.settings.loadsImagesAutomatically = true
                content.settings.builtInZoomControls = true
                content.settings.displayZoomControls = false
                content.settings.allowContentAccess = true
                content.settings.allowFileAccess = true
                // WebView debugging is process-wide and is switched on only when the app is built
                // debuggable.
                WebView.setWebContentsDebuggingEnabled(
                    (hostActivity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                )
                content.settings.domStorageEnabled = true
                content.settings.allowFileAccessFromFileURLs = false
                content.settings.allowUniversalAccessFromFileURLs = false
                content.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
                content.overScrollMode = View.OVER_SCROLL_NEVER
                content.isVerticalFadingEdgeEnabled = false
                content.isHorizontalFadingEdgeEnabled = false
                // The issue's background color replaces the transparent color set earlier.
                content.setBackgroundColor(cciEmbedKitIssueSettings.backgroundColor)
                // Overlay and preview may be null here; setupPage passes null and wires in the
                // real views later, when the page is not ready.
                client.setLoadingView(overlay)
                client.setErrorView(previewView)
                PageBundle(
                    layout,
                    previewView,
                    null,
                    content,
                    client,
                    verticalIndex,
                    page.position,
                    CCISettingsManager.getSettings().isSpreadMode
                )
            }
            else -> null
        }
    }

    /**
     * Shows a preview image while the page loads, picking the image with the same orientation and
     * spread rules as loadPage. If no bitmap can be decoded, or the page is hidden, the preview's
     * progress indicator is shown instead.
     */
    fun loadPreview(page: PublicationPage, pageBundle: PageBundle, mainLayout: FrameLayout, previewView: View) {
        val imagePreview: ImageView = previewView.findViewById(Ids.page_preview_image_view)
        if (!page.isHidden) {
            activity?.let {
                // With top alignment and a single-page view, the image is pinned to the top-left
                // instead of centered.
                if (issue!!.issue.isAlignTop && (issue!!.isInteractionEnabled || page.isMarked ||
                    it.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)) {
                    imagePreview.scaleType = ImageView.ScaleType.FIT_START
                }
            }
            val horizontalIndexesCount = issue!!.getTotalPages(false)
            val issue1 = issue!!.issue
            val pagePosition = page.position
            val intEnd = issue!!.issue.countVisiblePages(page.position)
            var bitmap: Bitmap? = null
            activity?.let {
                if (issue!!.isInteractionEnabled || page.isMarked ||
                    it.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    val pageId = issue1.pageIds[pagePosition]
                    val path = issue1.getOpsFile(pageId).path
                    // Everything after "/files/" (7 characters) in the file path is passed to
                    // BitmapLoader as a relative name, decoded at up to the screen's pixel size.
                    bitmap = BitmapLoader.decode(path.substring(path.lastIndexOf("/files/")+7), it.resources.displayMetrics.widthPixels, it.resources.displayMetrics.heightPixels)
                    if (bitmap != null) {
                        val ratio = bitmap!!.width / bitmap!!.height.toDouble()
                        // A decoded image wider than it is tall is cropped to its left half.
                        // Example: 1600x1000 has ratio 1.6, so the width becomes 1000 * 0.8 = 800.
                        if (ratio > 1) {
                            bitmap = Bitmap.createBitmap(bitmap!!, 0, 0, (bitmap!!.height * (ratio / 2)).toInt(), bitmap!!.height)
                        }
                    }
                } else if (horizontalIndex == 0 || horizontalIndex == (horizontalIndexesCount - 1)) {
                    // The last pager position uses the last page id, matching the file loadPage
                    // picks.
                    val imagePosition = if (horizontalIndex == (horizontalIndexesCount - 1)) issue1.pageIds.size - 1 else pagePosition
                    val pageId = issue1.pageIds[imagePosition]
                    val path = issue1.getOpsFile(pageId).path
                    bitmap = BitmapLoader.decode(path.substring(path.lastIndexOf("/files/")+7), it.resources.displayMetrics.widthPixels, it.resources.displayMetrics.heightPixels)
                } else if (issue1.isFirstSpread(intEnd) || issue1.isLastSpread(intEnd)) {
                    val pageId = issue1.pageIds[intEnd]
                    val path = issue1.getOpsFile(pageId).path
                    bitmap = BitmapLoader.decode(path.substring(path.lastIndexOf("/files/")+7), it.resources.displayMetrics.widthPixels, it.resources.displayMetrics.heightPixels)
                } else if (issue1.isDisplayedPageAt(pagePosition)) {
                    val pageId = issue1.pageIds[pagePosition]
                    val path = issue1.getOpsFile(pageId).path
                    bitmap = BitmapLoader.decode(path.substring(path.lastIndexOf("/files/")+7), it.resources.displayMetrics.widthPixels, it.resources.displayMetrics.heightPixels)
                } else {
                    // Middle landscape spreads: the left image comes from the visible-page index
                    // and the right from the next index, clamped to the last page id.
                    val leftIndex = intEnd
                    val leftPage = issue1.pageIds[leftIndex]
                    val leftPath = issue1.getOpsFile(leftPage).path
                    val leftName = leftPath.substring(leftPath.lastIndexOf("/files/")+7)
                    val leftBitmap = BitmapLoader.decode(leftName, it.resources.displayMetrics.widthPixels, it.resources.displayMetrics.heightPixels)

                    val rightIndex = if ((intEnd + 1) >= issue1.pageIds.size) issue1.pageIds.size - 1 else intEnd + 1
                    val rightPage = issue1.pageIds[rightIndex]
                    val rightPath = issue1.getOpsFile(rightPage).path
                    val rightName = rightPath.substring(rightPath.lastIndexOf("/files/")+7)
                    val rightBitmap = BitmapLoader.decode(rightName, it.resources.displayMetrics.widthPixels, it.resources.displayMetrics.heightPixels)

                    if (leftBitmap != null && rightBitmap != null) {
                        // The spread preview appears only if both halves decode; if either fails,
                        // bitmap stays null and the progress indicator is shown.
                        bitmap = mergeBitmaps(leftBitmap!!, rightBitmap!!)
                    }
                }
            }
            // The image is shown on the issue's background color and a layout pass is requested,
            // since the preview may already be attached.
            if (bitmap != null) {
                imagePreview.setBackgroundColor(cciEmbedKitIssueSettings.backgroundColor)
                imagePreview.setImageBitmap(bitmap)
                imagePreview.invalidate()
                imagePreview.requestLayout()
            } else {
                previewView.findViewById<View>(Ids.page_loading_progress).visibility = View.VISIBLE
            }
        } else {
            previewView.findViewById<View>(Ids.page_loading_progress).visibility = View.VISIBLE
        }
    }

    /**
     * Sends an article event through EventTracker. The percentage, spread and double-page details
     * are added only when the article has a page, and nothing is sent while the fragment has no
     * context.
     */
    private fun logArticleEvent(
        contextEnum: CCIEventContextEnum,
        eventActionEnum: CCIEventActionEnum,
        issue: Issue,
        article: ArticleItem,
        value: Float
    ) {
        var articleInfo: MutableMap<String?, String?> = mutableMapOf()
        article.page?.let {
            articleInfo = hashMapOf<String?, String?>(
                "percentage" to article.percentage,
                "isSpread" to if (it.hasSpread()) "1" else "0",
                "isDoublePage" to if (!isSinglePageLayout(it)) "1" else "0"
            )
        }
        context?.let {
            EventTracker.track(
                contextEnum,
                eventActionEnum,
                article,
                issue,
                value,
                articleInfo,
                it,
                ""
            )
        }
    }

    /**
     * Sends a page event for the given page, or with empty page fields when it is null. Nothing is
     * sent while the fragment has no context. The issue's details become the event context.
     */
    fun logPageEvent(
        contextEnum: CCIEventContextEnum,
        actionEnum: CCIEventActionEnum,
        currentPage: PublicationPage?,
        issue: Issue,
        value: Float
    ) {
        context?.let {
            val issueInfo = if(currentPage != null) IssueInfo(
                currentPage.sectionName,
                currentPage.layoutDesk,
                currentPage.pageId,
                currentPage.page, currentPage.name)
                else IssueInfo( "", "", "", "", "")
            EventDispatcher.dispatch(
                PageEvent(
                    contextEnum,
                    actionEnum,
                    issueInfo.pageId,
                    value,
                    emptyMap<String, Any>(),
                    DeviceUtils.getDeviceInfo(it),
                    EventContext(
                        issue.publicationName,
                        issue.issueName,
                        issue.zone,
                        issue.edition,
                        issue.issueDateDate,
                        issue.issueModel.issueId,
                        issue.basePath,
                        issue.basePath,
                        issue.id
                    ),
                    issueInfo
                )
            )
        }
    }

    /**
     * Sends a page event for the issue's current page, with empty page fields when there is no
     * issue or no current page. value defaults to -1 and the extra map to empty. requireContext
     * throws if the fragment is detached.
     */
    fun logEvent(
        contextEnum: CCIEventContextEnum,
        actionEnum: CCIEventActionEnum,
        value: Float = -1f,
        extraInfoMap: Map<String?, String?> = emptyMap()
    ) {
        val issueInfo = issue?.issue?.run {
            val currentPage = issue?.issue?.currentPage
            if (currentPage != null)
                IssueInfo(currentPage.sectionName,
                currentPage.layoutDesk,
                currentPage.pageId,
                currentPage.page, currentPage.name)
            else IssueInfo( "", "", "", "", "")
        } ?: IssueInfo( "", "", "", "", "")


        EventDispatcher.dispatch(
            PageEvent(
                contextEnum,
                actionEnum,
                issueInfo.pageId,
                value,
                extraInfoMap,
                DeviceUtils.getDeviceInfo(requireContext()),
                EventContext(
                    issue?.issue?.publicationName,
                    issue?.issue?.issueName,
                    issue?.issue?.zone,
                    issue?.issue?.edition,
                    issue?.issue?.issueDateDate,
                    issue?.issue?.issueModel?.issueId,
                    issue?.issue?.basePath,
                    issue?.issue?.basePath,
                    issue?.issue?.id
                ),
                issueInfo
            )
        )
    }

    /**
     * An interstitial or hidden page is logged as an interstitial page view; any other page is
     * logged as a normal page view.
     */
    fun logPageView(page: PublicationPage) {
        val interstitial = issue?.issue?.isInterstitialPage(page)
        if (page.isHidden || interstitial == true) {
            logEvent(
                CCIEventContextEnum.CCIEventContextEmbedKitPageView,
                CCIEventActionEnum.CCIEventActionEmbedKitPagesInterstitialPageView
            )
        } else {
            logEvent(
                CCIEventContextEnum.CCIEventContextEmbedKitPageView,
                CCIEventActionEnum.CCIEventActionEmbedKitPagesPageView
            )
        }
    }

    /**
     * Called from onCreateView with the inflated layout. Order matters: readiness is checked
     * before the bundle is built, the web view is added before the overlay and preview so they
     * draw above it, and loading starts last.
     */
    fun setupPage(inflater: LayoutInflater, mainLayout: FrameLayout) {

        // A new set of disposables for each view, since onDestroyView disposes the old one and
        // sets it to null.
        disposables = CompositeDisposable()

        // Initialize our internal state
        this.issue = this.getHostCallback()?.getPhysicalIssue()

        // Always vertical index 0, the same index onResume uses.
        val page = issue!!.getArticle(horizontalIndex, 0)
        val ready = this.isPageReady(page)
        this.pageBundle = this.createPageBundle(page, null, null, 0, mainLayout)

        // Adds the content view to our view layout
        if (!page.isPdfResource && !page.isHidden) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // Digital issues load zoomed out to fit the page and are pinned to the right edge.
            if (issue!!.issue.isDigital) {
                pageBundle!!.webView?.settings?.setLoadWithOverviewMode(true)
                params.gravity = Gravity.RIGHT
            }
            pageBundle?.webView?.layoutParams = params
            mainLayout.addView(pageBundle?.webView)
        }

        // When files are missing, a dark overlay and a preview are shown on top of the content
        // until it loads.
        if (!ready) {
            val loadingOverlay = addOverlay(mainLayout)

            val previewView = inflater.inflate(LayoutResources.page_loading_view, null)
            pageBundle?.preview = previewView

            // Connect the loading and error views to the web view client
            if (!page.isPdfResource && !page.isHidden) {
                // The client hides or shows these views as the web view loads or fails.
                pageBundle?.let {
                    it.client?.setLoadingView(loadingOverlay)
                    it.client?.setErrorView(previewView)
                }
            }
            this.loadPreview(page, pageBundle!!, mainLayout, previewView)
            mainLayout.addView(previewView)
        }

        // Starts the page load
        this.loadPage(pageBundle!!)
    }

    /**
     * Gives TalkBack descriptions for PDF links: an article link is described by its article's
     * title, and an ad link by the ad string when TalkBack support is on in settings. Everything
     * else, including a missing link or container, gets an empty string.
     */
    class DocumentAccessibilityProvider(
        private val pageBundle: PageBundle,
        private val fragment: SpanFragment
    ) : DocumentContainer.DocumentAccessibilityDataProvider {
        override fun getContentDescriptionForLink(hitLinkInfo: HitLinkInfo?): String? {
            val link = if (hitLinkInfo != null && hitLinkInfo.link != null
                && hitLinkInfo.link.uri != null)
                hitLinkInfo.link.uri.replace("file://", "")
                    else null

            if (link != null && pageBundle.container != null) {
                return when {
                    CciUrls.isArticleTouched(link) -> {
                        val articleId = CciUrls.getArticleId(link)
                        if (articleId != null) {
                            // Reads the fragment's private issue, which a nested class can access.
                            val article = fragment.issue!!.issue.findArticleById(articleId)
                            article?.title() ?: ""
                        } else ""
                    }
                    CciUrls.isAdTouched(link) -> {
                        if(CCISettingsManager.getSettings().isTalkbackEnabled) fragment.getString(StringResources.talback_ad)
                        else ""
                    }
                    else -> ""
                }
            }
            return ""
        }
    }

    /**
     * Passes its arguments to FullscreenChromeClient in a different order: layout, group, view,
     * webView.
     */
    class PreviewChromeClient(layout: FrameLayout, view: View?, webView: PageWebView?, group: ViewGroup?) :
        FullscreenChromeClient(layout, group, view, webView)

    /**
     * Captures the PDF's docView when there is one and otherwise the whole page layout; returns
     * null when there is no bundle.
     */
    override fun getPageBitmap(): Bitmap? {
        return pageBundle?.let {
            val view = pageBundle?.container?.docView ?: pageBundle?.layout
            DisplayMetricsUtils.captureView(view)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root of span_fragment_2 must be a FrameLayout because setupPage adds views to it
        // directly.
        val newView = inflater.inflate(LayoutResources.span_fragment_2, container, false)
        this.setupPage(inflater, newView as FrameLayout)
        return newView
    }

    override fun onDestroy() {
        pageBundle?.webView?.destroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing first stops a pending merge callback from rendering into a bundle that is
        // being torn down.
        disposables?.dispose()
        disposables = null
        this.pageBundle?.let {
            it.webView?.destroy()
            // The container is released and set to null so getDocumentPath and hasContent stop
            // reporting it.
            it.container?.onDestroy()
            it.container = null
        }
        this.pageBundle?.let {
            it.webView?.destroy()
            this.pageBundle = null
        }
    }

    override fun onPause() {
        // Pauses the web view's timers and scripts while the page is off screen.
        pageBundle?.webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        pageBundle?.webView?.onResume()

        // Logs the page view when this page is the current one
        issue?.let {
            val selectedPage = it.getArticle(horizontalIndex, 0)
            // Logs only when this page is the issue's current page and the fragment has been
            // stopped since the last log, so going back to the current page counts as one new
            // view.
            if (selectedPage == it.issue.currentPage && !resumed) {
                logPageView(selectedPage)
                resumed = true
            }
        }
    }

    override fun onStop() {
        // Lets the next onResume log a page view again.
        resumed = false
        super.onStop()
    }

    override fun isScrolling(): Boolean {
        return docMotion
    }

    /**
     * Null for HTML pages or once the container has been released.
     */
    override fun getDocumentPath(): String? {
        pageBundle?.let {
            if (it.container != null) {
                return it.container!!.getDocumentPath()
            }
        }
        return null
    }

    override fun markHidden() {
        pageVisible = false
    }

    /**
     * Must run before the view is created: setupPage reads horizontalIndex, and many methods
     * dereference issue.
     */
    override fun setPageState(physicalIssue: PhysicalIssue, horizontalIndex: Int, pThumbnailPageViewController: SlidingPanelController?) {
        this.issue = physicalIssue
        this.horizontalIndex = horizontalIndex
        thumbnailController = pThumbnailPageViewController
    }

    /**
     * PDF pages ask the docView; HTML pages return the flag kept by setFitToWidth and
     * toggleFitToWidth2, since the page's script is not queried.
     */
    override fun isFitToWidth(): Boolean {
        return if (pageBundle?.container != null) pageBundle?.container?.docView?.isFitToWidth ?: false
        else pageBundle?.fitToWidth ?: false
    }

    /**
     * True when the bundle has either a PDF container or a web view.
     */
    override fun hasContent(): Boolean {
        var hasContainer =
            (pageBundle != null && (pageBundle?.container != null || pageBundle?.webView != null))
        return (pageBundle?.webView != null
                || pageBundle?.container != null)
                && hasContainer

    }

    /**
     * Bookmarks the issue's current page rather than this fragment's page, using the page layout;
     * returns null when there is no bundle.
     */
    override fun getBookmark(): Bookmark? {
        return pageBundle?.let {
            BookmarkHelper.createBookmark(
                it.layout,
                issue!!.issue,
                issue!!.issue.currentPage.pageId,
                BookmarkType.PAGE)
        }
    }

    /**
     * The verticalIndex argument is not used; the page is reloaded with the index stored in the
     * bundle.
     */
    override fun onPageChanged(verticalIndex: Int) {
        pageBundle?.let {
            loadPage(it)
        }
    }

    /**
     * PDF pages switch the docView's screen mode (1 for fit-to-width, 0 otherwise). HTML pages
     * call fitToWidth() or fitToHeight(), which the page's own script must define, and the chosen
     * mode is saved in the bundle.
     */
    override fun setFitToWidth(fitToWidth: Boolean) {

        if (pageBundle?.container != null)
            pageBundle?.container?.docView?.let {
                it.showWithScreenMode(if (fitToWidth) 1 else 0)
            }
        else {
            pageBundle?.let {
                it.webView?.evaluateJavascript(
                    if (fitToWidth) "javascript:fitToWidth()" else "javascript:fitToHeight()",
                    null
                )
            }
            pageBundle?.fitToWidth = fitToWidth

        }
    }

    override fun markVisible() {
         pageVisible = true
    }

    /**
     * Needs a bundle, and for HTML pages a web view; without them the !! calls throw. It flips the
     * saved HTML mode after calling the opposite script function.
     */
    override fun toggleFitToWidth2() {
        if (pageBundle!!.container != null) {
            pageBundle!!.container!!.docView.toggleFitToWidth()
        } else {
            pageBundle!!.webView!!.evaluateJavascript(
                if (pageBundle!!.fitToWidth) "javascript:fitToHeight()" else "javascript:fitToWidth()",
                null
            )
            pageBundle!!.fitToWidth = !pageBundle!!.fitToWidth
        }
    }

    /**
     * Runs the plugin check on the lazy interstitialService, which loadPage and isPageReady call
     * for hidden or displayed pages; the result is null in every case.
     */
    private fun throwInterstitialUnavailable(): InterstitialService? {
        PluginChecks.requirePlugin(interstitialService)
        return null
    }


    /**
     * A page counts as single-page when any one of these holds: it has a spread, it is marked, the
     * issue is interactive, the screen is in portrait, or it is at the first or last pager
     * position. logArticleEvent reports the opposite as isDoublePage.
     */
    private fun isSinglePageLayout(page: PublicationPage): Boolean {
        if (page.hasSpread() || page.isMarked || issue!!.isInteractionEnabled ||
            activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT ||
            horizontalIndex == 0 || horizontalIndex == issue!!.getTotalPages(false)-1) return true
        return false
    }

    /**
     * Holds the views and state of one page. container is set by renderPdf and cleared in
     * onDestroyView. webView and client exist only for HTML pages. preview is set when the page
     * was not ready at setup. fitToWidth tracks the HTML page's zoom mode.
     */
    class PageBundle (
        var layout: FrameLayout,
        var preview : View?,
        var container : DocumentContainer?,
        var webView : PageWebView?,
        var client : ReaderWebViewClient?,
        var verticalIndex : Int,
        var pageIndex : Int,
        var fitToWidth : Boolean
    )
}

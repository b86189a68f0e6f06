/*
 * Supplies the pages of one column of the reader's pager. Each page item of the issue at this
 * adapter's position becomes a span holding either a WebView showing an XHTML/HTML page or a PDF
 * document view. instantiateItem builds a span's container and, while the page file is absent,
 * adds a dimmed overlay and a preview image. It then records the span in pages and calls
 * loadSpanContent, which picks portrait, landscape or combined two-page content from the
 * orientation, interaction mode and spread layout. setPrimaryItem tracks currentSpan and, for
 * digital issues, keeps every live span's scroll or translation aligned with it, while PDF
 * callbacks turn taps, links and zooms into navigation, intents and analytics events.
 */
package com.valtalia.enews.activities.pageview.digital.span;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.artifex.mupdf.viewer.DocumentContainer;
import com.artifex.mupdf.viewer.HitLinkInfo;
import com.valtalia.bookmark.data.BookmarkType;
import com.valtalia.enews.activities.archive.BookmarkHelper;
import com.valtalia.enews.activities.pageview.digital.PhysicalIssue;
import com.valtalia.enews.events.CCIEventActionEnum;
import com.valtalia.enews.events.CCIEventContextEnum;
import com.valtalia.enews.external.ExternalLibServiceHandler;
import com.valtalia.enews.manager.CCIArticleManager;
import com.valtalia.enews.reader.IReaderView;
import com.valtalia.enews.settings.CCISettingsManager;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ArticleService;
import unnamed.Bookmark;
import unnamed.BasePagerAdapter;
import unnamed.BitmapUtils;
import unnamed.ClickableAd;
import unnamed.DeviceUtils;
import unnamed.DisplayMetricsUtils;
import unnamed.EventBus;
import unnamed.EventContext;
import unnamed.EventTracker;
import unnamed.FileUtils;
import unnamed.Ids;
import unnamed.Issue;
import unnamed.ArticleItem;
import unnamed.IssueInfo;
import unnamed.LayoutResources;
import unnamed.PageEvent;
import unnamed.PageItem;
import unnamed.PreConditions;
import unnamed.ReaderSettings;
import unnamed.ReaderWebViewClient;
import unnamed.RuntimeExceptions;
import unnamed.ScreenUtils;
import unnamed.Spread;
import unnamed.SpanState;
import unnamed.CciUrls;
import unnamed.WebAppBridge;

public class SpanPagerAdapter extends BasePagerAdapter implements SpanState {
    /**
     * Log tag used by the PDF loading and callback paths; the web view show/hide logs use the
     * runtime class name instead.
     */
    public static final String TAG = "com.valtalia.enews.activities.pageview.digital.span.b";
    /**
     * Held weakly, yet most methods call get() without a null check, so they expect the activity
     * to still be alive when they run.
     */
    public WeakReference<Activity> activityRef;
    public Display display;
    public PhysicalIssue issue;
    /**
     * Horizontal index of this column in the issue; every page lookup pairs it with a span's
     * vertical spanIndex.
     */
    public int position;
    public ReaderSettings readerSettings;
    public SparseArray<PageSpan> pageCache = new SparseArray<>();
    /**
     * Spans currently instantiated by the pager, in creation order; destroyItem removes them, and
     * every bulk loop here walks this list.
     */
    public List<PageSpan> pages = new ArrayList<>();
    /**
     * Span the pager last reported as primary; null until setPrimaryItem first runs, and many
     * methods dereference it without checking.
     */
    public PageSpan currentSpan = null;
    /**
     * Movement flags for web spans keyed by spanIndex; within this class they are only read, by
     * isCurrentMoving.
     */
    public SparseArray<Boolean> webViewMoving = new SparseArray<>();
    /**
     * Set true when the PDF view reports motion and false once it is ready to move to the next or
     * previous page; keyed by spanIndex.
     */
    public SparseArray<Boolean> pdfMoving = new SparseArray<>();
    /**
     * Whether this column is on screen; setPrimaryItem resumes and pauses page clients only while
     * it is true.
     */
    public boolean visible;
    public boolean loaded = false;

    public SpanPagerAdapter(PhysicalIssue issue, int position, WeakReference<Activity> activityRef) {
        this.issue = issue;
        this.position = position;
        this.activityRef = activityRef;
        // Reader settings are resolved once per activity and issue and supply the page gap,
        // background colour and maximum zoom used below.
        this.readerSettings = CCISettingsManager.INSTANCE.getReaderSettings(activityRef.get(), issue.getIssue());
        // The default display is cached here; all pixel sizes in the span geometry methods are
        // measured against it.
        this.display = activityRef.get().getWindowManager().getDefaultDisplay();
        // Construction needs an ArticleService registered with the external service handler, and
        // the check runs before any page is built.
        PreConditions.checkNotNull(ExternalLibServiceHandler.INSTANCE.getService(ArticleService.class));
    }

    /**
     * Tracks an article-level event; the extra fields are filled only when the article has a page,
     * so an article without one is sent with an empty map.
     */
    private void sendSpanEvent(CCIEventContextEnum eventContext, CCIEventActionEnum eventAction, Issue issue, ArticleItem articleItem, float scale) {
        Map infos = new HashMap<>();
        PageItem pi = articleItem.getPage();
        if (pi != null) {
            infos.put("percentage", articleItem.getPercentage());
            infos.put("isSpread", pi.hasSpread() ? "1" : "0");
            // isDoublePage is the inverse of isSinglePage, encoded as the string "1" or "0" like
            // isSpread.
            infos.put("isDoublePage", !isSinglePage(pi) ? "1" : "0");
        }
        EventTracker.INSTANCE.track(eventContext, eventAction, articleItem, issue, scale, infos, this.activityRef.get().getBaseContext(), "");
    }

    /**
     * Reloads the content of the live span at this vertical index; nothing happens if the pager
     * has not instantiated that span.
     */
    public void selectSpan(int position) {
        final PageSpan cspan = findSpanByIndex(position);
        if (cspan != null) {
            loadSpanContent(cspan);
        }
    }

    /**
     * Draws two page bitmaps side by side on one ARGB_8888 canvas, the second offset by the
     * first's width plus the reader's page gap; the height comes from the first bitmap only.
     */
    private Bitmap combineBitmaps(Bitmap b1, Bitmap b2) {
        int pg = this.readerSettings.getPageGap();
        // The chosen width is never less than both widths plus the gap, so the second image always
        // fits to the right of the first.
        Bitmap cb = Bitmap.createBitmap((b1.getWidth() > b2.getWidth() ? b1.getWidth() + b2.getWidth() : b2.getWidth() + b2.getWidth()) + pg, b1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cb);
        canvas.drawBitmap(b1, 0.0f, 0.0f, null);
        canvas.drawBitmap(b2, b1.getWidth() + pg, 0.0f, null);
        return cb;
    }

    /**
     * Dots-per-inch of the current display, passed to DocumentContainer so PDF pages render at
     * screen density.
     */
    private int getDensityDpi(Activity act) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.densityDpi;
    }

    /**
     * Converts the display width from pixels to dp by dividing by density and truncating, e.g.
     * 1920 px at density 2.0 gives 960.
     */
    private int getDisplayWidthDp() {
        float density = this.activityRef.get().getResources().getDisplayMetrics().density;
        int dpWidth = (int) (DisplayMetricsUtils.getDisplayWidthPx(this.display) / density);
        return dpWidth;
    }

    /**
     * Same conversion for the height; getZoomScale uses both dp values.
     */
    private int getDisplayHeightDp() {
        float density = this.activityRef.get().getResources().getDisplayMetrics().density;
        int dpHeight = (int) (DisplayMetricsUtils.getDisplayHeightPx(this.display) / density);
        return dpHeight;
    }

    /**
     * Adds a full-size black view at half opacity over the frame; web page clients receive it as
     * their loading view.
     */
    private View createOverlay(FrameLayout frame) {
        View overlayView = new View(this.activityRef.get());
        overlayView.setBackgroundColor(-16777216);
        overlayView.setAlpha(0.5f);
        frame.addView(overlayView);
        // Both dimensions are MATCH_PARENT (-1), so the overlay covers the whole container.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        overlayView.setLayoutParams(layoutParams);
        return overlayView;
    }

    /**
     * Tells the pager whether a span kept its place after a data change by asking the issue for
     * the span's new offset within this column.
     */
    @Override
    public int getItemPosition(Object object) {
        PageSpan span = (PageSpan) object;
        // An offset of -1 means the page left this column, so POSITION_NONE (-2) is returned and
        // the pager destroys the span.
        int newPosition = this.issue.offsetInSpan(this.position, span.issueIndex);
        if (newPosition == -1) {
            return -2;
        }
        // A span whose index is already -2 is reported as POSITION_UNCHANGED (-1) without updating
        // it.
        if (span.spanIndex == -2) {
            return -1;
        }
        // Otherwise the stored index moves to the new offset, so findSpanByIndex and getPageFor
        // resolve the page at its new place.
        span.spanIndex = newPosition;
        return newPosition;
    }

    /**
     * Builds the view for one vertical position, registers the span and starts loading its
     * content; the returned span is the pager's key object.
     */
    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        PageItem article = this.issue.getArticle(this.position, position);
        FrameLayout container = new FrameLayout(this.activityRef.get());
        // Readiness is measured before the span is created so the loading layer can be added on
        // top of the web view below.
        boolean isReady = isPageFileReady(article);
        PageSpan pageSpan = createSpan(article, null, null, position, container);
        if (!article.isPdfResource()) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            // Digital issues load pages in overview mode and pin the web view to the right edge
            // (gravity 5, RIGHT).
            if (this.issue.getIssue().isDigital()) {
                pageSpan.webView.getSettings().setLoadWithOverviewMode(true);
                layoutParams.gravity = 5;
            }
            pageSpan.webView.setLayoutParams(layoutParams);
            container.addView(pageSpan.webView);
        }
        // While the page file is missing, a dim overlay and an inflated loading view with a
        // preview image are stacked over the content.
        if (!isReady) {
            View overlayView = createOverlay(container);
            View loadingView = this.activityRef.get().getLayoutInflater().inflate(LayoutResources.page_loading_view, null);
            pageSpan.loadingView = loadingView;
            if (!article.isPdfResource()) {
                // Web spans hand the overlay to the client as loading view and the inflated view
                // as error view; PDF spans use the inflated view later as DocumentContainer's
                // preview.
                pageSpan.pageClient.setLoadingView(overlayView);
                pageSpan.pageClient.setErrorView(loadingView);
            }
            loadPreviewBitmap(article, pageSpan, container, loadingView);
            container.addView(loadingView);
        }
        // The span joins pages before content loads; the PDF link callback checks
        // pages.contains(span) and ignores spans that have left it.
        this.pages.add(pageSpan);
        collection.addView(container);
        loadSpanContent(pageSpan);
        return pageSpan;
    }

    /**
     * Removes the span's container from the pager and releases its web view and PDF document
     * before dropping it from pages.
     */
    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        PageSpan span = (PageSpan) view;
        collection.removeView(span.container);
        PageWebView pageWebView = span.webView;
        if (pageWebView != null) {
            pageWebView.destroy();
        }
        DocumentContainer documentContainer = span.document;
        if (documentContainer != null) {
            documentContainer.onDestroy();
            span.document = null;
        }
        // After removal, findSpanByIndex and the bulk pause, resume and fit loops no longer reach
        // this span.
        this.pages.remove(span);
    }

    /**
     * Records the new primary span and, for web spans, swaps which page client is resumed and
     * realigns every live span horizontally.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        final PageSpan span = (PageSpan) object;
        PageSpan pageSpan = this.currentSpan;
        // PDF spans, or a repeat call for the same span, skip the alignment work and only update
        // currentSpan at the end.
        if (span != pageSpan) {
            PageWebView pageWebView = span.webView;
            if (pageWebView != null) {
                // Page clients are paused and resumed only while the column is shown; currentSpan
                // is updated either way.
                if (this.visible) {
                    if (pageSpan != null) {
                        hideWebView(pageSpan);
                    }
                    showWebView(span);
                }
                this.currentSpan = span;
                if (this.issue.getIssue().isDigital()) {
                    // A spread page becomes the reference: every span is aligned to its current
                    // horizontal scroll.
                    if (isSpreadPage(span)) {
                        for (PageSpan pageSpan2 : this.pages) {
                            scrollAlignedTo(pageSpan2, span.webView.getScrollX());
                        }
                    } else {
                        // A single page recentres every span, and spread pages among them are
                        // scrolled to their right edge.
                        for (PageSpan pageSpan3 : this.pages) {
                            centerSpan(pageSpan3);
                            if (isSpreadPage(pageSpan3)) {
                                scrollToRightEdge(pageSpan3);
                            }
                        }
                    }
                }
                return;
            }
        }
        this.currentSpan = span;
    }

    /**
     * Scrolls horizontally to the span width minus the display height in pixels, e.g. a 2400 px
     * span on a 1200 px display scrolls to x = 1200.
     */
    public final void scrollToRightEdge(PageSpan span) {
        int scaledPageWidth = getSpanWidth(span);
        span.webView.scrollTo(scaledPageWidth - DisplayMetricsUtils.getDisplayHeightPx(this.display), 0);
    }

    /**
     * True when the page item behind the span belongs to a spread.
     */
    public final boolean isSpreadPage(PageSpan span) {
        PageItem article = getPageFor(span);
        return article.hasSpread();
    }

    /**
     * Pauses only the span's page client; the web view itself stays attached and unpaused.
     */
    public final void hideWebView(PageSpan span) {
        LogInstrumentation.d(getClass().getName(), "Hiding web view in horizonal spanIndex " + this.position + ", vertical spanIndex " + span.spanIndex);
        ReaderWebViewClient readerWebViewClient = span.pageClient;
        if (readerWebViewClient != null) {
            readerWebViewClient.onPause();
        }
    }

    /**
     * Resumes the span's page client if it has one; PDF spans have none and are left alone.
     */
    public final void showWebView(PageSpan span) {
        LogInstrumentation.d(getClass().getName(), "Showing web view in horizonal spanIndex " + this.position + ", vertical spanIndex " + span.spanIndex);
        ReaderWebViewClient readerWebViewClient = span.pageClient;
        if (readerWebViewClient != null) {
            readerWebViewClient.onResume();
        }
    }

    /**
     * Moves the span's web view sideways; a view already at the target is left untouched, and
     * smooth moves animate over 300 ms.
     */
    public final void animateTranslationX(PageSpan span, float translationX, boolean smooth) {
        if (span.webView.getTranslationX() != translationX) {
            PageWebView pageWebView = span.webView;
            if (smooth) {
                pageWebView.animate().translationX(translationX).setDuration(300L);
            } else {
                pageWebView.setTranslationX(translationX);
            }
        }
    }

    /**
     * Snaps the web view back to no horizontal offset without animation.
     */
    public final void resetTranslationX(PageSpan span) {
        span.webView.setTranslationX(0.0f);
    }

    @Override
    public int getCount() {
        // One item per page the issue places in this column.
        return this.issue.getSpanSize(this.position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The container frame is the view the pager shows for a span.
        return view == ((PageSpan) object).container;
    }

    /**
     * Returns false only when the page is not part of a spread, is not marked, interaction is off,
     * the screen is not portrait (orientation 1) and this column is neither the first nor the last
     * page; every other case counts as single.
     */
    public boolean isSinglePage(PageItem item) {
        if (!item.hasSpread() && !item.isMarked() && !this.issue.isInteractionEnabled() && this.activityRef.get().getResources().getConfiguration().orientation != 1) {
            int i = this.position;
            if (i != 0 && i != this.issue.getTotalPages(false) - 1) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isCurrentWebReady() {
        // Ready means a primary span exists and it is a web span; PDF spans never count here.
        return this.currentSpan != null && this.currentSpan.webView != null;
    }

    /**
     * Checks whether the file that loadSpanContent would open for this page already exists,
     * mirroring its choice of portrait, landscape or two-page file.
     */
    private boolean isPageFileReady(PageItem item) {
        // Hidden pages have nothing to load and always count as ready.
        if (item.isHidden()) {
            return true;
        }
        if (item.isPdfResource()) {
            // The combined landscape path applies only when interaction is off, the page is not
            // marked and the screen is not portrait.
            if (!this.issue.isInteractionEnabled() && !item.isMarked() && this.activityRef.get().getResources().getConfiguration().orientation != 1) {
                // Counting visible pages up to this one gives the spread index used to pick the
                // PDF title.
                int spreadIndex = this.issue.getIssue().countVisiblePages(item.getPosition());
                String pdfName = (String) this.issue.getIssue().getPageTitles().get(spreadIndex);
                File file = this.issue.getIssue().getOpsFile(pdfName);
                File file2 = null;
                int i = this.position;
                // Inner columns need both halves of a two-page spread, unless the spread's left
                // page is hidden, which counts as ready.
                if (i != 0 && i != this.issue.getTotalPages(false) - 1) {
                    boolean leftPageHidden = ((Spread) this.issue.getIssue().getSpreads().get(spreadIndex)).getPage(0).isHidden();
                    if (leftPageHidden) {
                        return true;
                    }
                    // The right half comes from the following spread, clamped to the last one,
                    // e.g. with 10 spreads an index of 9 reuses spread 9.
                    int nextOffset = spreadIndex + 1;
                    if (nextOffset >= this.issue.getIssue().getSpreads().size()) {
                        nextOffset = this.issue.getIssue().getSpreads().size() - 1;
                    }
                    PageItem leftPage = ((Spread) this.issue.getIssue().getSpreads().get(spreadIndex)).getPage(0);
                    PageItem rightPage = ((Spread) this.issue.getIssue().getSpreads().get(nextOffset)).getPage(0);
                    // The second file is required only when both halves are visible; otherwise
                    // just the left file is checked.
                    if (!leftPage.isHidden() && !rightPage.isHidden()) {
                        String nextLandScapePdf = (String) this.issue.getIssue().getPageTitles().get(nextOffset);
                        file2 = this.issue.getIssue().getOpsFile(nextLandScapePdf);
                    }
                } else {
                    // The first and last columns show one page, and the last column uses the last
                    // page title instead of the counted index.
                    if (this.position == this.issue.getTotalPages(false) - 1) {
                        spreadIndex = this.issue.getIssue().getPageTitles().size() - 1;
                    }
                    String pdfName2 = (String) this.issue.getIssue().getPageTitles().get(spreadIndex);
                    file = this.issue.getIssue().getOpsFile(pdfName2);
                }
                // file2 stays null when only one file is needed, so the result then depends on the
                // first file alone.
                return file.exists() && (file2 == null || file2.exists());
            }
            // In portrait, interactive or marked mode a PDF page is ready when its own background
            // PDF exists.
            String htmlFile = item.getPdfBackgroundRef();
            File file3 = this.issue.getIssue().getOpsFile(htmlFile);
            return file3.exists();
        }
        String htmlFile2 = null;
        // Pages that are displayed directly use their portrait file whenever the issue has a page
        // file at that position.
        boolean displayedPage = this.issue.getIssue().isDisplayedPageAt(item.getPosition());
        if (displayedPage) {
            if (this.issue.getIssue().isPageFileAt(item.getPosition())) {
                htmlFile2 = (String) this.issue.getIssue().getPortraitPages().get(item.getPosition());
            }
        } else if (this.issue.isInteractionEnabled() || item.isMarked() || this.activityRef.get().getResources().getConfiguration().orientation == 1) {
            if (this.issue.getIssue().isPageFileAt(item.getPosition())) {
                htmlFile2 = (String) this.issue.getIssue().getPortraitPages().get(item.getPosition());
            }
        } else if (this.activityRef.get().getResources().getConfiguration().orientation == 2 && (this.activityRef.get() instanceof IReaderView) && ((IReaderView) this.activityRef.get()).isPageInSpread(item.getPosition())) {
            htmlFile2 = (String) this.issue.getIssue().getLandscapePages().get(item.getPosition());
        }
        if (htmlFile2 != null) {
            return this.issue.getIssue().getOpsFile(htmlFile2).exists();
        }
        // No resolvable file name means the page is treated as not ready.
        return false;
    }

    /**
     * Gathers the link of every annotation on the given pages into one list, handed to
     * DocumentContainer as its hit targets.
     */
    private List collectArticleIds(PageItem... items) {
        List rectList = new ArrayList<>();
        for (PageItem item : items) {
            for (ClickableAd annotation : (List<ClickableAd>) item.getAnnotations()) {
                rectList.add(annotation.getLink());
            }
        }
        return rectList;
    }

    /**
     * Loads a span's content: PDF pages go to a document view, possibly as a combined landscape
     * file, and web pages go into the web view as prepared markup.
     */
    public final void loadSpanContent(PageSpan span) {
        PageItem article = getPageFor(span);
        if (article.isPdfResource()) {
            String pdfName = article.getPdfBackgroundRef();
            File file = this.issue.getIssue().getOpsFile(pdfName);
            // Portrait, interactive or marked pages show their own background PDF; a missing file
            // returns silently, leaving the preview in place.
            if (this.issue.isInteractionEnabled() || article.isMarked() || this.activityRef.get().getResources().getConfiguration().orientation == 1) {
                if (!file.exists()) {
                    return;
                } else {
                    showPdfOnUiThread(span, file, article.hasSpread(), collectArticleIds(article));
                }
            } else {
                // Landscape reading maps the page to a spread index and starts from that spread's
                // PDF title as the left half.
                int spreadIndex = this.issue.getIssue().countVisiblePages(article.getPosition());
                String leftName = (String) this.issue.getIssue().getPageTitles().get(spreadIndex);
                File leftFile = this.issue.getIssue().getOpsFile(leftName);
                if (this.position != 0 && this.position != this.issue.getTotalPages(false) - 1) {
                    // Inner spreads combine two files; the first and last spreads fall to the
                    // single-file branch below.
                    if (!this.issue.getIssue().isLastSpread(spreadIndex) && !this.issue.getIssue().isFirstSpread(spreadIndex)) {
                        boolean leftPageHidden = ((Spread) this.issue.getIssue().getSpreads().get(spreadIndex)).getPage(0).isHidden();
                        // A hidden left page stops loading for this span entirely.
                        if (leftPageHidden) {
                            return;
                        }
                        // The right half is taken from the next spread, clamped to the last index,
                        // as in isPageFileReady.
                        int nextOffset = spreadIndex + 1;
                        if (nextOffset >= this.issue.getIssue().getSpreads().size()) {
                            nextOffset = this.issue.getIssue().getSpreads().size() - 1;
                        }
                        PageItem leftPage = ((Spread) this.issue.getIssue().getSpreads().get(spreadIndex)).getPage(0);
                        PageItem rightPage = ((Spread) this.issue.getIssue().getSpreads().get(nextOffset)).getPage(0);
                        if (!leftPage.isHidden() && !rightPage.isHidden()) {
                            String nextLandScapePdf = (String) this.issue.getIssue().getPageTitles().get(nextOffset);
                            File landScapeFile = this.issue.getIssue().getOpsFile(nextLandScapePdf);
                            // Both halves must exist on disk before a combined document is built
                            // or opened.
                            if (!leftFile.exists() || !landScapeFile.exists()) {
                                return;
                            }
                            // Links from both visible pages are passed so either half of the
                            // combined PDF can be tapped.
                            List rectList = collectArticleIds(article, rightPage);
                            loadLandscapePdf(span, leftName, leftFile, nextLandScapePdf, landScapeFile, rectList);
                        }
                    } else if (!leftFile.exists()) {
                        return;
                    } else {
                        // Edge spreads show one file with leftPage set to true.
                        showPdfOnUiThread(span, leftFile, true, collectArticleIds(article));
                    }
                } else {
                    // First and last columns show a single landscape file, the last column using
                    // the final page title.
                    if (this.position == this.issue.getTotalPages(false) - 1) {
                        spreadIndex = this.issue.getIssue().getPageTitles().size() - 1;
                    }
                    String landScapeName = (String) this.issue.getIssue().getPageTitles().get(spreadIndex);
                    File landScapeFile2 = this.issue.getIssue().getOpsFile(landScapeName);
                    if (!landScapeFile2.exists()) {
                        return;
                    } else {
                        showPdfOnUiThread(span, landScapeFile2, article.hasSpread(), collectArticleIds(article));
                    }
                }
            }
        } else {
            // Web pages resolve an HTML file name by the same mode rules as isPageFileReady before
            // loading it.
            String htmlFile = null;
            if (!article.isHidden() && !this.issue.getIssue().isDisplayedPageAt(article.getPosition())) {
                if (this.issue.isInteractionEnabled() || article.isMarked() || this.activityRef.get().getResources().getConfiguration().orientation == 1) {
                    if (this.issue.getIssue().isPageFileAt(article.getPosition())) {
                        htmlFile = (String) this.issue.getIssue().getPortraitPages().get(article.getPosition());
                    }
                } else if (this.activityRef.get().getResources().getConfiguration().orientation == 2 && (this.activityRef.get() instanceof IReaderView) && ((IReaderView) this.activityRef.get()).isPageInSpread(article.getPosition())) {
                    htmlFile = (String) this.issue.getIssue().getLandscapePages().get(article.getPosition());
                }
            } else if (this.issue.getIssue().isPageFileAt(article.getPosition())) {
                htmlFile = (String) this.issue.getIssue().getPortraitPages().get(article.getPosition());
            }
            // With no file name the span is left as is; a later selectSpan call loads it again.
            if (htmlFile == null) {
                LogInstrumentation.i(getClass().getName(), "Page not ready yet");
                return;
            }
            // Only .xhtml and .html pages are accepted; anything else raises a runtime error
            // instead of loading.
            if (!htmlFile.endsWith(".xhtml") && !htmlFile.endsWith(".html")) {
                RuntimeExceptions.throwRuntime("Page was not a supported type. (Must be xhtml or html)");
                return;
            }
            File opsFile = this.issue.getIssue().getOpsFile(htmlFile);
            // The file URL serves as base URL, so relative images and scripts resolve next to the
            // page file.
            String url = "file://" + opsFile.getPath();
            LogInstrumentation.i(getClass().getName(), "Now Loading '" + url + "'");
            if (opsFile.exists()) {
                // The markup is rewritten for zoom first, then loaded with the MIME type that
                // matches the extension, in UTF-8.
                String xhtml = prepareHtml(span, opsFile);
                if (htmlFile.endsWith(".xhtml")) {
                    span.webView.loadDataWithBaseURL(url, xhtml, "application/xhtml+xml", "UTF-8", null);
                    return;
                } else {
                    if (htmlFile.endsWith(".html")) {
                        span.webView.loadDataWithBaseURL(url, xhtml, "text/html", "UTF-8", null);
                        return;
                    }
                    return;
                }
            }
            LogInstrumentation.i(getClass().getName(), "Page not ready yet");
        }
    }

    /**
     * Posts the PDF load to the UI thread and does nothing once the activity is gone; these loads
     * never force landscape mode.
     */
    public final void showPdfOnUiThread(final PageSpan span, final File pdfFile, final boolean leftPage, final List links) {
        if (this.activityRef != null && this.activityRef.get() != null) {
            this.activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SpanPagerAdapter.this.loadPdfIntoView(span, pdfFile, leftPage, false, links);
                }
            });
        }
    }

    public void openUri(Uri url) {
        // Hands the URI to the system with ACTION_VIEW, so any installed app that can open it
        // will.
        this.activityRef.get().startActivity(new Intent("android.intent.action.VIEW", url));
    }

    /**
     * Opens an article only if it exists and the issue is digital or its article model knows the
     * id; null or unknown articles are ignored.
     */
    public void openArticle(ArticleItem articleItem) {
        if (articleItem != null && (this.issue.getIssue().isDigital() || this.issue.getIssue().getArticleModel().findById(articleItem.getId()) != null)) {
            // The article becomes the issue's selection and its cached state in the article
            // manager is cleared before the reader refreshes.
            this.issue.getIssue().selectArticleById(articleItem.getId());
            CCIArticleManager.INSTANCE.clearArticle(articleItem.getId());
            if (this.activityRef.get() instanceof IReaderView) {
                ((IReaderView) this.activityRef.get()).refreshView(true, true);
            }
            // The click is tracked with the article's read ratio in the scale slot.
            sendSpanEvent(CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitPageArticleClick, this.issue.getIssue(), articleItem, articleItem.getReadRatio());
        }
    }

    /**
     * Builds a page-level analytics event from the page item, or from empty strings when none is
     * given, and posts it to the event bus.
     */
    public void sendArticleEvent(CCIEventContextEnum eventContext, CCIEventActionEnum eventAction, PageItem pageItem, Issue issue, float duration) {
        IssueInfo info = pageItem != null ? new IssueInfo(pageItem.getSectionName(), pageItem.getLayoutDesk(), pageItem.getPageId(), pageItem.getPage(), pageItem.getName()) : new IssueInfo("", "", "", "", "");
        // The event carries the device id and the issue's publication, edition and model details;
        // its extra map is always empty.
        PageEvent pageEvent = new PageEvent(eventContext, eventAction, info.pageInfo, duration, Collections.emptyMap(), DeviceUtils.getDeviceId(this.activityRef.get()), new EventContext(issue.getPublicationName(), issue.getIssueName(), issue.getZone(), issue.getEdition(), issue.getIssueDateDate(), issue.getIssueModel().getModelVersion(), issue.getBasePath(), issue.getBasePath(), issue.getId()), info);
        EventBus.post(pageEvent);
    }

    /**
     * Applies one fit mode to every live span: PDF spans switch screen mode on the doc view, and
     * web spans run the page's fit script and record the choice.
     */
    public void setFitToWidth(boolean fitToWidth) {
        for (PageSpan span : this.pages) {
            if (span.document != null) {
                span.document.getDocView().showWithScreenMode(fitToWidth ? 1 : 0);
            } else if (span.webView != null) {
                span.webView.evaluateJavascript(fitToWidth ? "javascript:fitToWidth()" : "javascript:fitToHeight()", null);
                span.fitToWidth = fitToWidth;
            }
        }
    }

    /**
     * Linear search of the live spans by vertical index; returns null when the pager has not
     * created that span.
     */
    public final PageSpan findSpanByIndex(int spanIndex) {
        for (PageSpan span : this.pages) {
            if (span.spanIndex == spanIndex) {
                return span;
            }
        }
        return null;
    }

    /**
     * Opens two facing PDF pages as one landscape document, building the combined file on a
     * background task the first time.
     */
    public final void loadLandscapePdf(final PageSpan span, String leftName, final File leftFile, String rightName, File rightFile, final List links) {
        String name = leftFile.getAbsolutePath();
        // The combined file sits beside the left file with "_landscape" added before the
        // extension, e.g. "/d/p3.pdf" becomes "/d/p3_landscape.pdf".
        String name2 = name.substring(0, name.lastIndexOf("."));
        final String newPdf = name2.concat("_landscape.pdf");
        final File pdfFile = new File(newPdf);
        if (!pdfFile.exists()) {
            // The combined landscape file does not exist yet, so it is built in the background first
            AsyncTaskInstrumentation.execute(new LandscapePdfTask(this, span, links), newPdf, leftFile.getAbsolutePath(), rightFile.getAbsolutePath());
        } else {
            // Once the combined file exists it is opened directly with forceLandscape set and
            // leftPage cleared.
            loadPdfIntoView(span, pdfFile, false, true, links);
        }
    }

    /**
     * Replaces any document in the span with a new DocumentContainer for the file and wires its
     * motion, link, zoom and tap callbacks.
     */
    public final void loadPdfIntoView(final PageSpan span, File pdfFile, boolean leftPage, boolean forceLandscape, List issueHitRects) {
        LogInstrumentation.d(TAG, "loadPdfFileInView: " + leftPage);
        // An earlier document is detached and destroyed first so only one document view lives in
        // the container.
        if (span.document != null) {
            span.container.removeView(span.document.getDocView());
            span.document.onDestroy();
            span.document = null;
        }
        // The document is built from the issue source URL (empty without an issue), the screen
        // density, the file path and the global double-page, link, highlight and smooth-scroll
        // settings.
        DocumentContainer container = new DocumentContainer(this.activityRef.get(), this.issue.getIssue() != null ? this.issue.getIssue().getSourceUrl() : "", pdfFile.getName(), getDensityDpi(this.activityRef.get()), pdfFile.getAbsolutePath(), CCISettingsManager.INSTANCE.getSettings().isDoublePageMode() ? 1 : 0, leftPage, CCISettingsManager.INSTANCE.getSettings().isLinkNavigationEnabled(), CCISettingsManager.INSTANCE.getSettings().isHighlightEnabled(), forceLandscape, CCISettingsManager.INSTANCE.getSettings().isSmoothScroll(), issueHitRects);
        // Two pages are displayed side by side only in landscape (orientation 2) without
        // interaction; otherwise one.
        container.getCore().setDisplayPages((!this.issue.isInteractionEnabled() && this.activityRef.get().getResources().getConfiguration().orientation == 2) ? 2 : 1);
        span.document = container;
        // The span's loading view serves as the preview while the document renders.
        container.setPreviewView(span.loadingView);
        container.setDocumentEventListener(new DocumentContainer.DocumentEventListener() {
            @Override
            public void onDocMotion() {
                LogInstrumentation.d("ARA ", " Got it here!");
                SpanPagerAdapter.this.pdfMoving.put(span.spanIndex, true);
            }

            @Override
            public void onLinkClicked(HitLinkInfo hit) {
                String url;
                LogInstrumentation.d(SpanPagerAdapter.TAG, "Got link clicked reported from pdf : " + hit);
                if (CCISettingsManager.INSTANCE.getSettings().isLinkNavigationEnabled() && (url = hit.link.getURI().replace("file://", "")) != null && SpanPagerAdapter.this.pages.contains(span) && span.document != null) {
                    if (CciUrls.isArticleTouched(url)) {
                        String id = CciUrls.getArticleId(url);
                        if (id != null) {
                            ArticleItem item = SpanPagerAdapter.this.issue.getIssue().findArticleById(id);
                            if (item == null) {
                                // An id unknown to the issue is retried through its binding id; if
                                // both lookups fail, the click is logged and dropped.
                                String altId = SpanPagerAdapter.this.issue.getIssue().findArticleByBinding(id);
                                if (altId != null) {
                                    item = SpanPagerAdapter.this.issue.getIssue().findArticleById(altId);
                                }
                                if (item == null) {
                                    LogInstrumentation.w(SpanPagerAdapter.TAG, "onLinkClicked: article with id " + id + " Not found");
                                    return;
                                }
                            }
                            // Zoomable articles zoom the document to the article's link rectangle;
                            // others open in the article view.
                            if (item.isZoomable()) {
                                span.document.getDocView().zoomToLinkRect(item.getLinkRect(), hit);
                            } else {
                                SpanPagerAdapter.this.openArticle(item);
                            }
                        }
                    } else if (CciUrls.isExternalUrl(Uri.parse(url))) {
                        SpanPagerAdapter.this.openUri(Uri.parse(url));
                    }
                }
            }

            @Override
            public void onReadyToMoveToNextPage() {
                LogInstrumentation.d("ARA ", " Got it here! onReadyToMoveToNextPage");
                SpanPagerAdapter.this.pdfMoving.put(span.spanIndex, false);
            }

            @Override
            public void onReadyToMoveToPreviousPage() {
                LogInstrumentation.d("ARA ", " Got it here! onReadyToMoveToPreviousPage");
                SpanPagerAdapter.this.pdfMoving.put(span.spanIndex, false);
            }

            @Override
            public void onScaleOnPage(int pageNumber, String source, boolean zoomed, float scale) {
                LogInstrumentation.d(SpanPagerAdapter.TAG, "onScaleOnPage : " + pageNumber + " With link : " + source + " isZoomOut : " + zoomed + " scale : " + scale);
                // Zooms without an article link are tracked against the current page; a zoomed-out
                // result counts as pinch-out, otherwise pinch-in.
                if (source == null || source.isEmpty() || !CciUrls.isArticleTouched(source)) {
                    SpanPagerAdapter.this.sendArticleEvent(CCIEventContextEnum.CCIEventContextEmbedKitPageView, zoomed ? CCIEventActionEnum.CCIEventActionEmbedKitPageZoomPinchOut : CCIEventActionEnum.CCIEventActionEmbedKitPageZoomPinchIn, SpanPagerAdapter.this.issue.getIssue().getCurrentPage(), SpanPagerAdapter.this.issue.getIssue(), scale);
                    return;
                }
                String articleId = CciUrls.getArticleId(source);
                // Article links track an article event when the article model knows the id, and
                // fall back to a page event otherwise.
                ArticleItem articleItem = SpanPagerAdapter.this.issue.getIssue().getArticleModel().findById(articleId);
                if (articleItem != null) {
                    SpanPagerAdapter.this.sendSpanEvent(CCIEventContextEnum.CCIEventContextEmbedKitPageView, zoomed ? CCIEventActionEnum.CCIEventActionEmbedKitPageZoomPinchOut : CCIEventActionEnum.CCIEventActionEmbedKitPageZoomPinchIn, SpanPagerAdapter.this.issue.getIssue(), articleItem, scale);
                } else {
                    SpanPagerAdapter.this.sendArticleEvent(CCIEventContextEnum.CCIEventContextEmbedKitPageView, zoomed ? CCIEventActionEnum.CCIEventActionEmbedKitPageZoomPinchOut : CCIEventActionEnum.CCIEventActionEmbedKitPageZoomPinchIn, SpanPagerAdapter.this.issue.getIssue().getCurrentPage(), SpanPagerAdapter.this.issue.getIssue(), scale);
                }
            }

            @Override
            public void onDoubleTapOnPage(int pageNumber, String source, boolean zoomed, float scale) {
                LogInstrumentation.d(SpanPagerAdapter.TAG, "onDoubleTapOnPage : " + pageNumber + " With link : " + source + " isZoomOut : " + zoomed + " scale : " + scale);
                // Double taps are tracked only with link navigation on, and an article link whose
                // article is unknown sends nothing.
                if (CCISettingsManager.INSTANCE.getSettings().isLinkNavigationEnabled()) {
                    if (source == null || source.isEmpty() || !CciUrls.isArticleTouched(source)) {
                        SpanPagerAdapter.this.sendArticleEvent(CCIEventContextEnum.CCIEventContextEmbedKitPageView, zoomed ? CCIEventActionEnum.CCIEventActionEmbedKitPageZoomDoubleTapOut : CCIEventActionEnum.CCIEventActionEmbedKitPageZoomDoubleTapIn, SpanPagerAdapter.this.issue.getIssue().getCurrentPage(), SpanPagerAdapter.this.issue.getIssue(), scale);
                        return;
                    }
                    String articleId = CciUrls.getArticleId(source);
                    ArticleItem articleItem = SpanPagerAdapter.this.issue.getIssue().getArticleModel().findById(articleId);
                    if (articleItem != null) {
                        SpanPagerAdapter.this.sendSpanEvent(CCIEventContextEnum.CCIEventContextEmbedKitPageView, zoomed ? CCIEventActionEnum.CCIEventActionEmbedKitPageZoomDoubleTapOut : CCIEventActionEnum.CCIEventActionEmbedKitPageZoomDoubleTapIn, SpanPagerAdapter.this.issue.getIssue(), articleItem, scale);
                    }
                }
            }

            // Single taps go to the activity, which must implement IReaderView at this point.
            @Override
            public void onSingleTapOnDocArea() {
                ((IReaderView) SpanPagerAdapter.this.activityRef.get()).onDocumentTapped();
            }
        });
        // The document view fills the whole container.
        span.container.addView(span.document.getDocView(), new ViewGroup.LayoutParams(-1, -1));
    }

    /**
     * Shows a low-cost preview in the loading view until the real page loads: for digital issues a
     * cropped page image, then a scaled bitmap chosen by orientation and spread position.
     */
    public final void loadPreviewBitmap(PageItem article, PageSpan span, FrameLayout container, View loadingView) {
        Bitmap bmp;
        ImageView imageView = (ImageView) loadingView.findViewById(Ids.page_preview_image_view);
        // Hidden pages show only the progress indicator.
        if (article.isHidden()) {
            loadingView.findViewById(Ids.page_loading_progress).setVisibility(View.VISIBLE);
            return;
        }
        // Align-top issues pin the preview to the top-left in portrait, interactive or marked
        // mode.
        if (this.issue.getIssue().isAlignTop() && (this.issue.isInteractionEnabled() || article.isMarked() || this.activityRef.get().getResources().getConfiguration().orientation == 1)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_START);
        }
        // Digital issues crop the page image to the span's on-screen aspect and move the image
        // view straight into the container.
        if (this.issue.getIssue().isDigital()) {
            String pageId = (String) this.issue.getIssue().getPageIds().get(article.getPosition());
            File file = this.issue.getIssue().getOpsFile(pageId);
            Uri u = Uri.parse("file://" + file.getPath());
            Bitmap sourceBitmap = BitmapFactoryInstrumentation.decodeFile(u.getPath());
            // Both ratios are width over height; an undecodable image takes the display ratio, so
            // no crop branch runs.
            double displayRatio = (double) getClampedWidth(span) / getClampedHeight(span);
            double sourceRatio = sourceBitmap != null ? (double) sourceBitmap.getWidth() / sourceBitmap.getHeight() : displayRatio;
            // Narrower images keep their full width and are cut from the top to match, e.g.
            // 1000x2000 against a 0.8 ratio keeps 1000x1250.
            if (sourceRatio < displayRatio) {
                sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), (int) (sourceBitmap.getWidth() / displayRatio));
            } else if (sourceRatio > displayRatio && sourceRatio > 2.0d) {
                sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, (int) (sourceBitmap.getHeight() * displayRatio), sourceBitmap.getHeight());
            }
            imageView.setBackgroundColor(this.readerSettings.getBackgroundColor());
            imageView.setImageBitmap(sourceBitmap);
            imageView.invalidate();
            imageView.requestLayout();
            // The image view is taken out of the loading view so the container can hold it
            // directly.
            if (imageView.getParent() != null) {
                ((ViewGroup) imageView.getParent()).removeView(imageView);
            }
            container.addView(imageView);
            int width = getClampedWidth(span);
            int height = getClampedHeight(span);
            // A span within 5 percent wider than the design width snaps to it, e.g. width 1050
            // with design 1024 gives 0.975, so width becomes 1024 and height shrinks by 0.975.
            double diff1 = (double) this.issue.getIssue().getDesignWidth() / width;
            if (diff1 < 1.0d && diff1 > 0.95d) {
                width = this.issue.getIssue().getDesignWidth();
                height = (int) (height * diff1);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.gravity = 17;
            imageView.setLayoutParams(layoutParams);
            // Spread pages align themselves once their content is ready; single pages are centred
            // at once without animation.
            if (isSpreadPage(span)) {
                setPageListener(span);
            } else {
                centerSpanInstant(span);
            }
        }
        // The bitmap chosen below is set on the same image view for every non-hidden page, digital
        // or not.
        int totalPages = this.issue.getTotalPages(false);
        Issue issue = this.issue.getIssue();
        int position = article.getPosition();
        int spreadId = this.issue.getIssue().countVisiblePages(article.getPosition());
        // Landscape without interaction or marking picks a preview that matches the content
        // loadSpanContent will show.
        if (!this.issue.isInteractionEnabled() && !article.isMarked() && this.activityRef.get().getResources().getConfiguration().orientation != 1) {
            int i = this.position;
            if (i != 0 && i != totalPages - 1) {
                if (!issue.isLastSpread(spreadId) && !issue.isFirstSpread(spreadId)) {
                    if (issue.isDisplayedPageAt(article.getPosition())) {
                        String path = issue.getOpsFile((String) issue.getPageIds().get(article.getPosition())).getPath();
                        // The path is cut after "/files/" (7 characters), e.g.
                        // ".../files/i1/p3.jpg" becomes "i1/p3.jpg", and decoded scaled to the
                        // screen pixel size.
                        bmp = BitmapUtils.decodeScaled(path.substring(path.lastIndexOf("/files/") + 7, path.length()), this.activityRef.get().getResources().getDisplayMetrics().widthPixels, this.activityRef.get().getResources().getDisplayMetrics().heightPixels);
                    } else {
                        String leftPath = issue.getOpsFile((String) issue.getPageIds().get(spreadId)).getPath();
                        Bitmap leftBmp = BitmapUtils.decodeScaled(leftPath.substring(leftPath.lastIndexOf("/files/") + 7, leftPath.length()), this.activityRef.get().getResources().getDisplayMetrics().widthPixels, this.activityRef.get().getResources().getDisplayMetrics().heightPixels);
                        int nextIndex = spreadId + 1;
                        // The right-hand image index is clamped to the last page id, as with the
                        // right PDF.
                        int rightIndex = nextIndex >= issue.getPageIds().size() ? issue.getPageIds().size() - 1 : nextIndex;
                        String rightPath = issue.getOpsFile((String) issue.getPageIds().get(rightIndex)).getPath();
                        Bitmap rightBmp = BitmapUtils.decodeScaled(rightPath.substring(rightPath.lastIndexOf("/files/") + 7, rightPath.length()), this.activityRef.get().getResources().getDisplayMetrics().widthPixels, this.activityRef.get().getResources().getDisplayMetrics().heightPixels);
                        // Both halves must decode before they are joined; if either fails, no
                        // preview is shown.
                        if (leftBmp != null && rightBmp != null) {
                            bmp = combineBitmaps(leftBmp, rightBmp);
                        } else {
                            bmp = null;
                        }
                    }
                } else {
                    String path = issue.getOpsFile((String) issue.getPageIds().get(spreadId)).getPath();
                    bmp = BitmapUtils.decodeScaled(path.substring(path.lastIndexOf("/files/") + 7, path.length()), this.activityRef.get().getResources().getDisplayMetrics().widthPixels, this.activityRef.get().getResources().getDisplayMetrics().heightPixels);
                }
            } else {
                // The last column uses the final page id; any other edge column uses the page's
                // own position.
                int pageIndex = i == totalPages - 1 ? issue.getPageIds().size() - 1 : position;
                String path = issue.getOpsFile((String) issue.getPageIds().get(pageIndex)).getPath();
                bmp = BitmapUtils.decodeScaled(path.substring(path.lastIndexOf("/files/") + 7, path.length()), this.activityRef.get().getResources().getDisplayMetrics().widthPixels, this.activityRef.get().getResources().getDisplayMetrics().heightPixels);
            }
        } else {
            String path = issue.getOpsFile((String) issue.getPageIds().get(position)).getPath();
            bmp = BitmapUtils.decodeScaled(path.substring(path.lastIndexOf("/files/") + 7, path.length()), this.activityRef.get().getResources().getDisplayMetrics().widthPixels, this.activityRef.get().getResources().getDisplayMetrics().heightPixels);
            if (bmp != null) {
                double ratio = (double) bmp.getWidth() / bmp.getHeight();
                // A double-width preview is cut down to its left half
                if (ratio > 1.0d) {
                    bmp = Bitmap.createBitmap(bmp, 0, 0, (int) (bmp.getHeight() * (ratio / 2.0d)), bmp.getHeight());
                }
            }
        }
        // Without a bitmap only the progress indicator is shown.
        if (bmp != null) {
            imageView.setBackgroundColor(this.readerSettings.getBackgroundColor());
            imageView.setImageBitmap(bmp);
            imageView.invalidate();
            imageView.requestLayout();
            return;
        }
        loadingView.findViewById(Ids.page_loading_progress).setVisibility(View.VISIBLE);
    }

    /**
     * Lines up another span with the current one's horizontal scroll x, either by scrolling it or
     * by translating it.
     */
    public final void scrollAlignedTo(PageSpan span, int x) {
        int currentWidth = getSpanWidth(this.currentSpan);
        int spanWidth = getSpanWidth(span);
        // delta = currentWidth - x - max(spanWidth, display height), e.g. 2400 - 500 - 1800 = 100
        // translates by 100, while x = 700 gives -100, so the span scrolls to 100 and is
        // translated by 0.
        int delta = ((-x) + currentWidth) - Math.max(spanWidth, DisplayMetricsUtils.getDisplayHeightPx(this.display));
        if (delta <= 0) {
            span.webView.scrollTo(delta * (-1), 0);
            delta = 0;
        }
        // Only the current span animates; other spans jump straight to the offset.
        animateTranslationX(span, delta, span == this.currentSpan);
    }

    /**
     * Centres a span by its own width without animation.
     */
    public final void centerSpanInstant(PageSpan span) {
        setSpanTranslation(span, span, false);
    }

    /**
     * Centres a span using the current span's width; only the current span animates.
     */
    public final void centerSpan(PageSpan span) {
        PageSpan pageSpan = this.currentSpan;
        setSpanTranslation(span, pageSpan, span == pageSpan);
    }

    public final void setSpanTranslation(PageSpan current, PageSpan aligned, boolean smooth) {
        // Uses integer division before negating, e.g. a display height of 1200 and a clamped width
        // of 1000 give -100.
        float translationX = -(float) ((DisplayMetricsUtils.getDisplayHeightPx(this.display) - getClampedWidth(aligned)) / 2);
        animateTranslationX(current, translationX, smooth);
    }

    public final PageItem getPageFor(PageSpan span) {
        // A span's page is looked up by column position and its current vertical index, so it
        // follows updates made in getItemPosition.
        PageItem article = this.issue.getArticle(this.position, span.spanIndex);
        return article;
    }

    /**
     * Scaled pixel width of a span's page: when the issue scale is at least the display
     * height/width ratio it scales the object width against the display height, otherwise the
     * object height against the display width times the aspect ratio.
     */
    public final int getSpanWidth(PageSpan span) {
        double width;
        PageItem article = getPageFor(span);
        double scale = this.issue.getIssue().getScale();
        // For example, a 1200x1920 px height/width pair gives 0.625; with scale 1.0 and an object
        // at twice the model width the width is 1200 x 2 = 2400.
        if (scale >= (double) DisplayMetricsUtils.getDisplayHeightPx(this.display) / DisplayMetricsUtils.getDisplayWidthPx(this.display)) {
            width = DisplayMetricsUtils.getDisplayHeightPx(this.display) * ((double) article.getObjectWidth() / this.issue.getIssue().getModelPageWidth());
        } else {
            width = DisplayMetricsUtils.getDisplayWidthPx(this.display) * ((double) article.getObjectHeight() / this.issue.getIssue().getModelPageHeight()) * article.getAspectRatio();
        }
        return (int) width;
    }

    /**
     * Matching height: the same branch test divides the width-based size by the aspect ratio, or
     * scales the object height against the display width.
     */
    public final int getSpanHeight(PageSpan span) {
        double obj_height;
        PageItem article = getPageFor(span);
        double scale = this.issue.getIssue().getScale();
        if (scale >= (double) DisplayMetricsUtils.getDisplayHeightPx(this.display) / DisplayMetricsUtils.getDisplayWidthPx(this.display)) {
            obj_height = (DisplayMetricsUtils.getDisplayHeightPx(this.display) * ((double) article.getObjectWidth() / this.issue.getIssue().getModelPageWidth())) / article.getAspectRatio();
        } else {
            obj_height = DisplayMetricsUtils.getDisplayWidthPx(this.display) * ((double) article.getObjectHeight() / this.issue.getIssue().getModelPageHeight());
        }
        return (int) obj_height;
    }

    public final int getClampedWidth(PageSpan span) {
        // Width never exceeds the display height in pixels, the same bound scrollAlignedTo and
        // setSpanTranslation use.
        return Math.min(getSpanWidth(span), DisplayMetricsUtils.getDisplayHeightPx(this.display));
    }

    public final int getClampedHeight(PageSpan span) {
        // Height never exceeds the display width in pixels.
        return Math.min(getSpanHeight(span), DisplayMetricsUtils.getDisplayWidthPx(this.display));
    }

    /**
     * Marks the column visible and resumes the current span's client, so later setPrimaryItem
     * calls swap clients too.
     */
    public void showCurrentSpan() {
        this.visible = true;
        PageSpan pageSpan = this.currentSpan;
        if (pageSpan != null) {
            showWebView(pageSpan);
        }
    }

    /**
     * Marks the column hidden and pauses the current span's client; setPrimaryItem then stops
     * toggling clients.
     */
    public void hideCurrentSpan() {
        this.visible = false;
        PageSpan pageSpan = this.currentSpan;
        if (pageSpan != null) {
            hideWebView(pageSpan);
        }
    }

    public Bitmap getCurrentBitmap() {
        // Captures the current span's container as a bitmap; a primary span must exist.
        Bitmap b = DisplayMetricsUtils.captureView(this.currentSpan.container);
        return b;
    }

    /**
     * Creates the span object: PDF pages get only the container, whose document is attached later,
     * while web pages get a fully configured web view and page client.
     */
    public final PageSpan createSpan(PageItem pi, View overlayView, View loadingView, int viewIndex, FrameLayout container) {
        if (pi.isPdfResource()) {
            // The fit-to-width flag of every span starts from the global double-page setting.
            PageSpan span = new PageSpan(container, loadingView, null, null, null, viewIndex, pi.getPosition(), CCISettingsManager.INSTANCE.getSettings().isDoublePageMode());
            return span;
        }
        // The page client is tied to the page's position in the issue and receives the overlay and
        // error views.
        final ReaderWebViewClient pageClient = new ReaderWebViewClient(this.activityRef, this.issue, pi.getPosition());
        PageWebView webView = new PageWebView(this.activityRef.get());
        webView.setVisibility(0);
        webView.setBackgroundColor(0);
        webView.setWebViewClient(pageClient);
        // The chrome client can move content full screen into the activity's content view and
        // reports the change through its listener.
        FullscreenChromeClient chromeClient = new FullscreenChromeClient(container, (ViewGroup) this.activityRef.get().findViewById(android.R.id.content), loadingView, webView) {
        };
        chromeClient.setFullscreenListener(new FullscreenChromeClient.FullscreenListener() {
            @Override
            public void onFullscreenChanged(boolean toFullscreen) {
                // Entering full screen sets FLAG_FULLSCREEN (1024) and FLAG_KEEP_SCREEN_ON (128)
                // and hides the system UI; leaving clears both flags and shows it again.
                if (toFullscreen) {
                    WindowManager.LayoutParams lp = SpanPagerAdapter.this.activityRef.get().getWindow().getAttributes();
                    lp.flags |= 1024;
                    lp.flags |= 128;
                    SpanPagerAdapter.this.activityRef.get().getWindow().setAttributes(lp);
                    ScreenUtils.hideSystemUi(SpanPagerAdapter.this.activityRef.get());
                    return;
                }
                WindowManager.LayoutParams lp2 = SpanPagerAdapter.this.activityRef.get().getWindow().getAttributes();
                lp2.flags &= -1025;
                lp2.flags &= -129;
                SpanPagerAdapter.this.activityRef.get().getWindow().setAttributes(lp2);
                ScreenUtils.showSystemUi(SpanPagerAdapter.this.activityRef.get());
            }
        });
        webView.setWebChromeClient(chromeClient);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        // Remote WebView debugging follows the app's debuggable flag; this setting applies to
        // every WebView in the process.
        WebView.setWebContentsDebuggingEnabled((this.activityRef.get().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        // Page scripts reach the adapter through the "app" bridge, which knows this span's
        // vertical index.
        webView.addJavascriptInterface(new WebAppBridge(this, viewIndex, webView, pageClient), "app");
        webView.setScrollBarStyle(0);
        // Over-scroll mode 2 is OVER_SCROLL_NEVER, so pages never show an edge glow or bounce.
        webView.setOverScrollMode(2);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setHorizontalFadingEdgeEnabled(false);
        webView.setBackgroundColor(this.readerSettings.getBackgroundColor());
        pageClient.setLoadingView(overlayView);
        PageSpan span2 = new PageSpan(container, loadingView, null, webView, pageClient, viewIndex, pi.getPosition(), CCISettingsManager.INSTANCE.getSettings().isDoublePageMode());
        // The client gets the loading view as its error view; instantiateItem sets both views
        // again when the page is not ready.
        span2.pageClient.setErrorView(loadingView);
        return span2;
    }

    /**
     * Reads the page markup and rewrites its viewport so the page opens at this screen's zoom and
     * respects the reader's maximum scale.
     */
    public final String prepareHtml(PageSpan span, File pageFile) {
        String xhtml = FileUtils.readText(pageFile);
        double scale = getZoomScale();
        // Only pages whose html tag starts with the class "portrait scaled" have their
        // initial-scale=1.0 and minimum-scale=0.3 replaced by the computed zoom.
        if (xhtml.contains("<html xmlns=\"http://www.w3.org/1999/xhtml\" class=\"portrait scaled")) {
            xhtml = xhtml.replace("initial-scale=1.0", "initial-scale=" + scale).replace("minimum-scale=0.3", "minimum-scale=" + scale);
        } else if (xhtml.contains("<html class=\"portrait scaled")) {
            xhtml = xhtml.replace("initial-scale=1.0", "initial-scale=" + scale).replace("minimum-scale=0.3", "minimum-scale=" + scale);
        }
        // A maximum scale of -1 leaves the page's own limit; otherwise the first "maximum-scale="
        // number is replaced, e.g. 4.0 with a setting of 2.5 gives maximum-scale=2.5.
        if (this.readerSettings.getMaxScale() != -1.0d && xhtml.contains("maximum-scale=") && xhtml.indexOf("maximum-scale=") != -1) {
            xhtml = xhtml.replaceFirst("maximum-scale=[0-9]*\\.?[0-9]*", "maximum-scale=" + this.readerSettings.getMaxScale());
        }
        return xhtml;
    }

    /**
     * Pauses each live web view; PDF spans are not touched.
     */
    public void pauseAllPages() {
        for (PageSpan span : this.pages) {
            PageWebView pageWebView = span.webView;
            if (pageWebView != null) {
                pageWebView.onPause();
            }
        }
    }

    /**
     * Destroys the web views and PDF documents of all live spans, first detaching each web view
     * from rootView when one is given.
     */
    public void destroyAllPages(ViewGroup rootView) {
        for (PageSpan span : this.pages) {
            PageWebView pageWebView = span.webView;
            if (pageWebView != null) {
                if (rootView != null) {
                    rootView.removeView(pageWebView);
                }
                span.webView.destroy();
            }
            DocumentContainer documentContainer = span.document;
            if (documentContainer != null) {
                documentContainer.onDestroy();
                span.document = null;
                // Only PDF spans lose their container reference here.
                span.container = null;
            }
        }
    }

    /**
     * Resumes each live web view after pauseAllPages.
     */
    public void resumeAllPages() {
        for (PageSpan span : this.pages) {
            PageWebView pageWebView = span.webView;
            if (pageWebView != null) {
                pageWebView.onResume();
            }
        }
    }

    /**
     * Tells every web span's page client that its page was viewed.
     */
    public void stopAllPages() {
        for (PageSpan span : this.pages) {
            ReaderWebViewClient readerWebViewClient = span.pageClient;
            if (readerWebViewClient != null) {
                readerWebViewClient.onPageViewed();
            }
        }
    }

    /**
     * Keeps a spread span's web view aligned with the current span once its content is ready and
     * while the current span scrolls.
     */
    public final void setPageListener(final PageSpan span) {
        span.webView.setListener(new PageWebView.PageWebViewListener() {
            @Override
            public void onContentReady() {
                // A span other than the current one aligns to the current scroll if the current
                // page is a spread, and otherwise scrolls to its right edge.
                if (span != SpanPagerAdapter.this.currentSpan) {
                    if (SpanPagerAdapter.this.isSpreadPage(SpanPagerAdapter.this.currentSpan)) {
                        SpanPagerAdapter.this.scrollAlignedTo(span, SpanPagerAdapter.this.currentSpan.webView.getScrollX());
                    } else {
                        SpanPagerAdapter.this.scrollToRightEdge(span);
                    }
                }
            }

            @Override
            public void onScrolled(int x, int y, int oldX, int oldY) {
                // Only horizontal scrolling of the current span drives the others.
                if (span == SpanPagerAdapter.this.currentSpan && x != oldX) {
                    for (PageSpan pageSpan : SpanPagerAdapter.this.pages) {
                        // While the current page can still scroll right every span is aligned to
                        // x; at the right end non-spread spans drop their offset.
                        if (SpanPagerAdapter.this.currentSpan.webView.canScrollHorizontally(1)) {
                            SpanPagerAdapter.this.scrollAlignedTo(pageSpan, x);
                        } else if (!SpanPagerAdapter.this.isSpreadPage(pageSpan)) {
                            SpanPagerAdapter.this.resetTranslationX(pageSpan);
                        }
                    }
                }
            }
        });
    }

    public String getDocumentPath() {
        // Requires a current span holding a PDF document.
        return this.currentSpan.document.getDocumentPath();
    }

    /**
     * Initial zoom for web pages in this display, from the issue scale and the display size in dp,
     * capped at 1.0.
     */
    public double getZoomScale() {
        double zoom;
        double scale = this.issue.getIssue().getScale();
        double heightDp = getDisplayHeightDp();
        double widthDp = getDisplayWidthDp();
        double displayRatio = heightDp / widthDp;
        // For example 800x1280 dp gives a ratio of 0.625; with scale 1.0 and design width 1024 the
        // zoom is 800/1024, about 0.78, and with scale 0.5 it is 1280 x 0.5 / 1024 = 0.625.
        if (scale >= displayRatio) {
            zoom = heightDp / this.issue.getIssue().getDesignWidth();
        } else {
            zoom = (widthDp * scale) / this.issue.getIssue().getDesignWidth();
        }
        if (zoom > 1.0d) {
            return 1.0d;
        }
        return zoom;
    }

    /**
     * Flips fit mode on the current span and then on every other span; each web span flips its own
     * flag, so spans keep their relative states.
     */
    public void toggleFitToWidth() {
        PageSpan pageSpan = this.currentSpan;
        DocumentContainer doc = pageSpan.document;
        if (doc != null) {
            doc.getDocView().toggleFitToWidth();
        } else {
            pageSpan.webView.evaluateJavascript(pageSpan.fitToWidth ? "javascript:fitToHeight()" : "javascript:fitToWidth()", null);
            this.currentSpan.fitToWidth = !this.currentSpan.fitToWidth;
        }
        for (PageSpan span : this.pages) {
            PageSpan pageSpan2 = this.currentSpan;
            if (span != pageSpan2) {
                DocumentContainer document = span.document;
                if (document != null) {
                    document.getDocView().toggleFitToWidth();
                } else {
                    span.webView.evaluateJavascript(span.fitToWidth ? "javascript:fitToHeight()" : "javascript:fitToWidth()", null);
                    span.fitToWidth = !span.fitToWidth;
                }
            }
        }
    }

    /**
     * Reads the current span's fit mode from its document view, or from the stored flag for web
     * spans; a current span must exist.
     */
    public boolean isFitToWidth2() {
        PageSpan pageSpan = this.currentSpan;
        DocumentContainer document = pageSpan.document;
        if (document != null) {
            return document.getDocView().isFitToWidth();
        }
        return pageSpan.fitToWidth;
    }

    /**
     * True only when a current span exists and every live span has a web view or a document; PDF
     * spans become ready once loadPdfIntoView attaches one.
     */
    public boolean allPagesReady() {
        boolean ready = false;
        PageSpan pageSpan = this.currentSpan;
        if (pageSpan != null) {
            ready = pageSpan.document != null || this.currentSpan.webView != null;
        }
        for (PageSpan span : this.pages) {
            if (span.webView == null && span.document == null) {
                return false;
            }
        }
        return ready;
    }

    /**
     * Reads the movement flag for the current span from the map matching its type; a missing entry
     * is null, so it counts as not moving.
     */
    @Override
    public boolean isCurrentMoving() {
        PageSpan pageSpan = this.currentSpan;
        if (pageSpan == null) {
            return false;
        }
        if (pageSpan.webView != null) {
            // The identity test with Boolean.TRUE works because autoboxed true is always the
            // Boolean.TRUE instance.
            return this.webViewMoving.get(this.currentSpan.spanIndex) == Boolean.TRUE;
        }
        return this.pdfMoving.get(this.currentSpan.spanIndex) == Boolean.TRUE;
    }

    /**
     * Bookmarks the current page from the primary span's container, or returns null when there is
     * none.
     */
    public Bookmark getBookmark() {
        if (this.currentSpan != null) {
            return BookmarkHelper.createBookmark(this.currentSpan.container, this.issue.getIssue(), this.issue.getIssue().getCurrentPage().getPageId(), BookmarkType.PAGE);
        }
        return null;
    }

    /**
     * State of one vertical page view: its container, loading view, either a PDF document or a web
     * view with page client, and its position indices.
     */
    public class PageSpan {
        /**
         * Fit mode used by web spans; PDF spans ask their document view instead.
         */
        public boolean fitToWidth;
        public FrameLayout container;
        public View loadingView;
        public DocumentContainer document;
        public PageWebView webView;
        public ReaderWebViewClient pageClient;
        /**
         * Vertical position within the column, updated by getItemPosition and used as key for the
         * movement maps.
         */
        public int spanIndex;
        /**
         * Position of the page in the whole issue, used by getItemPosition to find the span's new
         * offset.
         */
        public int issueIndex;

        public PageSpan(FrameLayout container, View loadingView, DocumentContainer document, PageWebView webView, ReaderWebViewClient client, int spanIndex, int issueIndex, boolean fitToWidth) {
            this.fitToWidth = fitToWidth;
            this.container = container;
            this.loadingView = loadingView;
            this.document = document;
            this.webView = webView;
            this.pageClient = client;
            this.spanIndex = spanIndex;
            this.issueIndex = issueIndex;
        }
    }
}

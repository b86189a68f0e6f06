/*
 * Supplies one pager page per article of the issue; each page holds an ArticleWebView and a
 * PlainWebView, plus a gallery pager when the article has media items. instantiateItem creates the
 * web views, stores them in a PageHolder under the page position in pageHolders, builds the view
 * tree with createPageView and then loads content. That content is an HTML file or URL in the web
 * view or, in the cutout view setting, a generated PDF shown through a document view.
 * setupPageContent wraps the media in a MediaView; openFullScreenMedia moves that view into a
 * fullscreen host recorded in the holder, and attachPage moves it back. pageHolders is the state
 * every method shares, and destroyItem tears pages down and removes them from it.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.artifex.mupdf.viewer.DocumentContainer;
import com.valtalia.enews.activities.narticleview.NewArticleFontSizeHandler;
import com.valtalia.enews.activities.narticleview.mediafullscreen.MediaFullScreenController;
import com.valtalia.enews.events.CCIEventActionEnum;
import com.valtalia.enews.events.CCIEventContextEnum;
import com.valtalia.enews.manager.AnalyticsServiceManager;
import com.valtalia.enews.reader.IReaderView;
import com.valtalia.enews.settings.CCISettingsManager;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;

public class ArticlePagerAdapter2 extends PagerAdapter implements ArticleViewComponentContainer, MediaStatusController {
    public final Activity activity;
    public final Issue articleController;
    /**
     * Keyed by adapter position; an entry is added in instantiateItem and removed in destroyItem,
     * so a get for any other position returns null.
     */
    public final SparseArray<PageHolder> pageHolders = new SparseArray<>();
    /**
     * Cleared by the scroll-change listener registered on each legacy scroll view and set through
     * setUserScrolling; read back via isUserScrolling.
     */
    public boolean userScrolling = false;

    public ArticlePagerAdapter2(Issue articleController, Activity activity) {
        this.articleController = articleController;
        this.activity = activity;
    }

    /**
     * True only when the URL of the article found by the name at this index is not accepted by
     * StringValidator.isEnabledFor and the issue's CCI version is below 6.0; for example version
     * 5.0 with such a URL gives true, while version 6.0 gives false whatever the URL.
     */
    public final boolean shouldUseWebView(int index) {
        return !StringValidator.isEnabledFor(this.articleController.findArticleByName(this.articleController.getArticleModel().getArticleAt(index).getName()).getUrl()) && this.articleController.getCciVersion() < 6.0d;
    }

    /**
     * Builds a full-size page web view with JavaScript, DOM storage, file access and content
     * access turned on, but cross-origin access from file URLs turned off; remote content
     * debugging follows the app's debuggable flag. The client receives the position, this adapter
     * and isOnly, and the 15 dp horizontal padding is converted to pixels for the current density.
     */
    public final ArticleWebView createWebView(int index, boolean isOnly) {
        int padding = DisplayMetricsUtils.dpToPx(this.activity.getResources().getDisplayMetrics(), 15);
        ViewGroup.LayoutParams articleViewParams = new ViewGroup.LayoutParams(-1, -1);
        ArticleWebView webView = new ArticleWebView(this.activity);
        webView.setLayoutParams(articleViewParams);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        WebView.setWebContentsDebuggingEnabled((this.activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.setWebViewClient(new ArticleWebViewClient(this.articleController, index, this, isOnly));
        webView.setPadding(padding, 0, padding, 0);
        // isOnly true marks the view important for accessibility (1), otherwise it is hidden from
        // accessibility services (2); instantiateItem passes true only while the container is
        // still empty.
        webView.setImportantForAccessibility(!isOnly ? 2 : 1);
        return webView;
    }

    /**
     * Media web view: full width but wrap-content height, so its height follows its content; here
     * only file access is changed in its settings, and its client is built without this adapter.
     */
    public final PlainWebView createPlainWebView(int position) {
        int padding = DisplayMetricsUtils.dpToPx(this.activity.getResources().getDisplayMetrics(), 15);
        FrameLayout.LayoutParams webViewParams = new FrameLayout.LayoutParams(-1, -2);
        PlainWebView webView = new PlainWebView(this.activity);
        webView.setWebViewClient(new ArticleWebViewClient(this.articleController, position));
        webView.getSettings().setAllowFileAccess(true);
        webView.setLayoutParams(webViewParams);
        webView.setPadding(padding, 0, padding, 0);
        return webView;
    }

    /**
     * Opens the given PDF through a DocumentContainer built from the issue source URL, the file
     * name and absolute path, the screen density and the document view setting, and returns just
     * its document view for the caller to attach.
     */
    public final ViewGroup createDocumentView(Context context, File pageBackgroundFile) {
        DocumentContainer documentContainer = new DocumentContainer(context, this.articleController.getSourceUrl(), pageBackgroundFile.getName(), context.getResources().getDisplayMetrics().densityDpi, pageBackgroundFile.getAbsolutePath(), 0, false, false, false, false, CCISettingsManager.INSTANCE.getSettings().getDocumentViewSetting(), null);
        return documentContainer.getDocView();
    }

    /**
     * Fullscreen host for gallery media: a black NestedScrollView that stretches its child to the
     * viewport and is centred (17 is Gravity.CENTER) in its parent.
     */
    public final NestedScrollView createScrollContainer() {
        NestedScrollView scrollContainer = new NestedScrollView(this.activity);
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(-1, -1);
        scrollContainer.setFillViewport(true);
        scrollParams.gravity = 17;
        scrollContainer.setLayoutParams(scrollParams);
        scrollContainer.setBackgroundColor(this.activity.getResources().getColor(android.R.color.black));
        return scrollContainer;
    }

    /**
     * Undoes openFullScreenMedia for one page and does nothing until a fullscreen host has been
     * recorded. When shouldUseWebView is false it only leaves fullscreen, since setupPageContent
     * never placed the media view inline in that case. Otherwise it detaches the media view,
     * leaves fullscreen, rebuilds the gallery adapter and reinserts the view with inline layout
     * params.
     */
    @Override
    public void attachPage(final int position) {
        PageHolder pageHolder = this.pageHolders.get(position);
        ViewGroup mediaContainer = pageHolder.getMediaContainer();
        if (mediaContainer != null) {
            if (!shouldUseWebView(position)) {
                MediaFullScreenController.INSTANCE.exitFullScreen(mediaContainer);
                return;
            }
            ArticleItem article = this.articleController.getArticleModel().getArticleAt(position);
            View mediaView = pageHolder.getMediaView();
            ViewGroup parent = (ViewGroup) mediaView.getParent();
            if (parent != null) {
                // Detach without running the parent's layout animation.
                LayoutTransition lt = parent.getLayoutTransition();
                parent.setLayoutTransition(null);
                parent.removeView(mediaView);
                // Restoring the saved transition keeps later changes in that parent animated as
                // before.
                parent.setLayoutTransition(lt);
            }
            MediaFullScreenController.INSTANCE.exitFullScreen(mediaContainer);
            // Rebuilding the pager adapter makes the gallery lay out again at its inline size
            // while keeping the current item.
            if (getPageState(position).hasPager && pageHolder.getArticleView() != null) {
                setupPager(pageHolder, article, position, false);
            }
            // Only legacy pages built by createPageView record a page layout; on other pages the
            // media view stays detached here.
            ViewGroup pageLayout = pageHolder.getPageLayout();
            if (pageLayout != null) {
                applyDefaultLayout(mediaView, article);
                // Default params are applied before insertion at child index 0 of the page layout.
                pageLayout.addView(mediaView, 0);
            }
        }
    }

    /**
     * Fullscreen host for single web-view media: a vertical (orientation 1), centred, black
     * LinearLayout that fills its parent.
     */
    public final LinearLayout createPageLayout() {
        LinearLayout pageLayout = new LinearLayout(this.activity);
        pageLayout.setGravity(17);
        pageLayout.setOrientation(1);
        FrameLayout.LayoutParams actionLLParams = new FrameLayout.LayoutParams(-1, -1);
        actionLLParams.gravity = 17;
        pageLayout.setLayoutParams(actionLLParams);
        pageLayout.setBackgroundColor(this.activity.getResources().getColor(android.R.color.black));
        return pageLayout;
    }

    /**
     * Does nothing for a view without a parent; otherwise the view is removed from whichever
     * ViewGroup holds it.
     */
    @Override
    public void removeViewFromParent(View child, int position) {
        if (child.getParent() != null) {
            ViewGroup parent = (ViewGroup) child.getParent();
            parent.removeView(child);
        }
    }

    /**
     * Computes a new PageState on each call from whether the article has media info and whether
     * its media item list is non-empty; getPageStateFor does the same for an article already
     * looked up.
     */
    public final PageState getPageState(int position) {
        ArticleItem article = this.articleController.getArticleModel().getArticleAt(position);
        return new PageState(article.getMediaInfo() != null, !article.getMediaItems().isEmpty());
    }

    public final PageState getPageStateFor(ArticleItem article) {
        return new PageState(article.getMediaInfo() != null, !article.getMediaItems().isEmpty());
    }

    /**
     * Applies the current global text zoom before each load, so reloads pick up a changed font
     * size.
     */
    public final void loadArticleUrl(ArticleWebView webview, final String url, final int position, final PageHolder holder) {
        webview.getSettings().setTextZoom(NewArticleFontSizeHandler.INSTANCE.getTextZoom());
        webview.loadUrl(url);
    }

    /**
     * Does nothing when no holder exists for the position, which is why instantiateItem stores the
     * holder first. In the cutout view setting it shows a PDF in the page frame; otherwise it
     * loads the article HTML into the holder's web view.
     */
    public final void loadPageContent(int position) {
        PageHolder holder = this.pageHolders.get(position);
        ArticleItem article = this.articleController.getArticleModel().getArticleAt(position);
        if (holder != null) {
            if (CCISettingsManager.INSTANCE.getSettings().getArticleViewType() == IReaderView.ARTICLE_VIEW_TYPE.CUTOUT.ordinal()) {
                File baseFile = this.articleController.getOpsFile(article.getPageInfo().getPdfBackgroundRef());
                // For example article a12 gives the issue directory followed by
                // /OPS/a12_cutout.pdf.
                String destFile = this.articleController.getIssueDir() + "/OPS/" + article.getName() + "_cutout.pdf";
                File pdf = new File(destFile);
                // Without the background PDF the page keeps only its progress bar.
                if (!baseFile.exists()) {
                    return;
                }
                // Build the cutout PDF once and reuse it afterwards.
                if (!pdf.exists()) {
                    pdf = CutoutPdfBuilder.INSTANCE.build(baseFile, article, destFile);
                }
                // The builder can return null, in which case nothing is added to the frame.
                if (pdf == null) {
                    return;
                }
                if (pdf.exists()) {
                    // createPageView sets holder.frame for cutout pages, which contain only the
                    // progress bar until this view is added.
                    ViewGroup documentView = createDocumentView(holder.frame.getContext(), pdf);
                    holder.frame.addView(documentView);
                    return;
                }
                return;
            }
            // Outside the cutout setting, articles that are not HTML get no content load.
            if (!article.isHtmlArticle()) {
                return;
            }
            ArticleWebView webview = holder.getWebView();
            // A URL that StringValidator accepts is loaded directly; otherwise the local HTML file
            // is used.
            if (StringValidator.isEnabledFor(article.getUrl())) {
                loadArticleUrl(webview, article.getUrl(), position, holder);
                return;
            }
            // Every _body in the HTML file name is removed, e.g. a12_body.html becomes a12.html,
            // loaded from the issue directory followed directly by OPS/.
            String filename = article.getHtmlFile().replace("_body", "");
            loadArticleUrl(webview, this.articleController.getIssueDir() + "OPS/" + filename, position, holder);
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Logs NOART and stops for a position beyond the article list. Otherwise it pauses the web
     * view of the page the controller reports as the current article, provided that position is
     * not -1 and its page is still instantiated.
     */
    public void onPageSelected(final int position) {
        if (position >= this.articleController.getArticles().size()) {
            AnalyticsServiceManager.INSTANCE.logEvent("NOART");
            return;
        }
        if (this.articleController.getCurrentArticle().getPosition() != -1 && this.pageHolders.get(this.articleController.getCurrentArticle().getPosition()) != null) {
            PageHolder holder = this.pageHolders.get(this.articleController.getCurrentArticle().getPosition());
            holder.getWebView().pause();
        }
    }

    /**
     * Builds the view tree for one page in one of three shapes. Legacy pages (CCI version below
     * 6.0 and a URL StringValidator rejects) outside the cutout setting return an
     * InterceptingScrollView holding a frame, a vertical media container and the web view, with no
     * progress bar and no holder.frame. In the cutout setting the frame holds only the progress
     * bar until loadPageContent adds the PDF view. All other pages get the web view full size in
     * the frame with the progress bar on top.
     */
    public final View createPageView(final int position, PageHolder holder) {
        FrameLayout articleFrame = new FrameLayout(this.activity);
        if (!(this.articleController.getCciVersion() >= 6.0d) && !StringValidator.isEnabledFor(this.articleController.getArticleModel().getArticleAt(position).getUrl())) {
            CCISettingsManager settingsManager = CCISettingsManager.INSTANCE;
            int viewType = settingsManager.getSettings().getArticleViewType();
            IReaderView.ARTICLE_VIEW_TYPE cutoutType = IReaderView.ARTICLE_VIEW_TYPE.CUTOUT;
            if (viewType != cutoutType.ordinal()) {
                InterceptingScrollView articleScrollview = new InterceptingScrollView(this.activity, position);
                articleScrollview.setPageComponentContainer(this);
                articleScrollview.setMediStatusController(this);
                if (settingsManager.getSettings().getArticleViewType() != cutoutType.ordinal()) {
                    articleScrollview.addView(articleFrame);
                    // Each scroll change of this page resets userScrolling to false; the listener
                    // is kept in the holder so destroyItem can unregister it.
                    holder.scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            ArticlePagerAdapter2.this.setUserScrolling(false);
                        }
                    };
                    articleScrollview.getViewTreeObserver().addOnScrollChangedListener(holder.scrollChangedListener);
                }
                ArticleWebView webview = holder.getWebView();
                LinearLayout mediaContainer = new LinearLayout(this.activity);
                mediaContainer.setOrientation(1);
                // Media is added before the web view, so it sits above the article text in the
                // vertical container.
                setupPageContent(position, mediaContainer, holder);
                mediaContainer.addView(webview);
                // attachPage reinserts the media view at index 0 of this container after
                // fullscreen.
                holder.setPageLayout(mediaContainer);
                articleFrame.addView(mediaContainer, new FrameLayout.LayoutParams(-1, -1));
                return articleScrollview;
            }
        } else if (CCISettingsManager.INSTANCE.getSettings().getArticleViewType() != IReaderView.ARTICLE_VIEW_TYPE.CUTOUT.ordinal()) {
            articleFrame.addView(holder.getWebView(), new FrameLayout.LayoutParams(-1, -1));
        }
        holder.frame = articleFrame;
        // A 50 dp square progress bar centred in the frame, hidden later through hideProgressBar.
        ProgressBar progressBar = (ProgressBar) this.activity.getLayoutInflater().inflate(LayoutResources.n_article_progress_bar, (ViewGroup) null);
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(DisplayMetricsUtils.dpToPx(this.activity.getResources().getDisplayMetrics(), 50), DisplayMetricsUtils.dpToPx(this.activity.getResources().getDisplayMetrics(), 50));
        layout.gravity = 17;
        progressBar.setLayoutParams(layout);
        holder.setProgressBar(progressBar);
        articleFrame.addView(progressBar);
        return articleFrame;
    }

    /**
     * Swaps in a fresh gallery adapter for the article's media items while keeping the shown item:
     * the index is read first, the old adapter is cleared, the new one is set and the index is
     * applied again, so item 2 of 5 stays at item 2.
     */
    public final void setupPager(PageHolder holder, ArticleItem article, int position, boolean fullscreen) {
        int currentPage = holder.getArticleView().getCurrentItem();
        ArticlePagerAdapter pagerAdapter = new ArticlePagerAdapter(new WeakReference(this.activity), this.articleController.getBasePath(), this, article.getMediaItems(), position, this);
        holder.getArticleView().setAdapter(null);
        holder.getArticleView().setAdapter(pagerAdapter);
        holder.getArticleView().setCurrentItem(currentPage);
    }

    /**
     * Builds the media view for a page that has media. With media items a gallery pager is bound,
     * given an adapter and stored in the holder; otherwise, with media info, the holder's plain
     * web view is bound with the media aspect ratio. Both go into one MediaView stored in the
     * holder; openFullScreenMedia calls this with a null container when no media view exists yet.
     */
    public final void setupPageContent(int position, LinearLayout mediaContainer, PageHolder holder) {
        ArticleItem article = this.articleController.getArticleModel().getArticleAt(position);
        PageState pageState = getPageState(position);
        if (pageState.hasContent) {
            ArticleViewPager articleViewPager = new ArticleViewPager(this.activity);
            PlainWebView plainWebView = holder.getNativeWebView();
            if (pageState.hasPager) {
                articleViewPager.bind(position, 0.0f, this, this.activity);
                ArticlePagerAdapter pagerAdapter = new ArticlePagerAdapter(new WeakReference(this.activity), this.articleController.getBasePath(), this, article.getMediaItems(), position, this);
                articleViewPager.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                articleViewPager.setAdapter(pagerAdapter);
                holder.setArticleView(articleViewPager);
            } else if (pageState.hasPlainWebView) {
                plainWebView.bindMedia(position, article.getMediaInfo().getAspectRatio(), this, this.activity);
            }
            MediaView frame = new MediaView(this.activity, pageState, articleViewPager, plainWebView);
            // The media view is inserted inline only for pages that use the web view; otherwise it
            // is kept in the holder for fullscreen.
            if (shouldUseWebView(position)) {
                mediaContainer.addView(frame);
            }
            // A tab indicator is only shown when the pager has more than one item.
            if (pageState.hasPager) {
                if (articleViewPager.getAdapter().getCount() > 1) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
                    params.gravity = 1;
                    TabLayout tabLayout = (TabLayout) this.activity.getLayoutInflater().inflate(LayoutResources.pager_indicator_tab_layout, (ViewGroup) null);
                    tabLayout.setTabGravity(1);
                    tabLayout.setupWithViewPager(articleViewPager);
                    holder.setTabIndicator(tabLayout);
                }
            }
            holder.setMediaView(frame);
        }
    }

    /**
     * Reloads only instantiated pages; SparseArray keeps its keys sorted, so positions are visited
     * in ascending order.
     */
    public void reloadAllPages() {
        for (int i = 0; i < this.pageHolders.size(); i++) {
            int pos = this.pageHolders.keyAt(i);
            loadPageContent(pos);
        }
    }

    public void reloadPage(int position) {
        if (this.pageHolders.get(position) != null) {
            loadPageContent(position);
        }
    }

    /**
     * Records an event under the embed-kit article-view context with no extra attributes and a
     * fixed "0" last argument.
     */
    public final void trackEvent(ArticleItem article, CCIEventActionEnum action, float value) {
        EventTracker.INSTANCE.track(CCIEventContextEnum.CCIEventContextEmbedKitArticleView, action, article, this.articleController, value, Collections.emptyMap(), this.activity, "0");
    }

    /**
     * Reloads each instantiated page whose PDF background ref or HTML file name ends the given
     * name, e.g. a name ending in OPS/a12_body.html reloads the page whose HTML file is
     * a12_body.html. A page matching both is reloaded once, and positions without an article are
     * skipped.
     */
    public void reloadPagesMatching(String name) {
        for (int i = 0; i < this.pageHolders.size(); i++) {
            int position = this.pageHolders.keyAt(i);
            ArticleItem article = this.articleController.getArticleModel().getArticleAt(position);
            if (article != null) {
                boolean reloadForPdfBackground = article.getPageInfo() != null && article.getPageInfo().getPdfBackgroundRef() != null && name.endsWith(article.getPageInfo().getPdfBackgroundRef());
                boolean reloadForHtmlContent = article.getHtmlFile() != null && name.endsWith(article.getHtmlFile());
                if (reloadForPdfBackground || reloadForHtmlContent) {
                    reloadPage(position);
                }
            }
        }
    }

    /**
     * Sizes the media view for a fullscreen host. Single web-view media in portrait (orientation
     * 1) is full width with its height from getPagerWidth, e.g. 1080 px wide at aspect 1.5 gives
     * 720; in landscape it is full height with its width from getPagerHeight. Gallery media is
     * centred (rule 13) and fills the width in portrait or the height in landscape, wrapping the
     * other axis. Media with neither keeps its params.
     */
    public final void applyLayoutParams(View mediaView, ArticleItem article) {
        PageState pageState = getPageStateFor(article);
        if (pageState.hasPlainWebView) {
            LinearLayout.LayoutParams layoutParams = this.activity.getResources().getConfiguration().orientation == 1 ? new LinearLayout.LayoutParams(-1, getPagerWidth(article)) : new LinearLayout.LayoutParams(getPagerHeight(article), -1);
            layoutParams.gravity = 17;
            mediaView.setLayoutParams(layoutParams);
            return;
        }
        if (pageState.hasPager) {
            RelativeLayout.LayoutParams layoutParams2 = this.activity.getResources().getConfiguration().orientation == 1 ? new RelativeLayout.LayoutParams(-1, -2) : new RelativeLayout.LayoutParams(-2, -1);
            layoutParams2.addRule(13);
            mediaView.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Inline sizing, whatever the orientation: single web-view media is full width with the
     * aspect-ratio height from getPagerWidth, gallery media is full width with wrap-content
     * height, and any other view keeps its current params.
     */
    public final void applyDefaultLayout(View mediaView, ArticleItem article) {
        LinearLayout.LayoutParams layoutParams;
        PageState pageState = getPageStateFor(article);
        if (pageState.hasPlainWebView) {
            layoutParams = new LinearLayout.LayoutParams(-1, getPagerWidth(article));
        } else if (pageState.hasPager) {
            layoutParams = new LinearLayout.LayoutParams(-1, -2);
        } else {
            layoutParams = null;
        }
        if (layoutParams != null) {
            mediaView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Steps the page's gallery one item back or forward from the current one; does nothing when
     * the page is not instantiated.
     */
    @Override
    public void navigateMedia(Integer position, boolean backwards) {
        PageHolder holder = this.pageHolders.get(position.intValue());
        if (holder == null) {
            return;
        }
        int currentItem = holder.getArticleView().getCurrentItem();
        if (backwards) {
            holder.getArticleView().setCurrentItem(currentItem - 1);
        } else {
            holder.getArticleView().setCurrentItem(currentItem + 1);
        }
    }

    @Override
    public void setUserScrolling(boolean userScrolling) {
        this.userScrolling = userScrolling;
    }

    /**
     * Tears down one page: destroys its article web view, releases and destroys the media web
     * view, unregisters the scroll listener only while the view tree observer is alive (removing
     * from a dead observer throws IllegalStateException), removes the page view and drops the
     * holder. A position without a holder is left untouched.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PageHolder pageHolder = this.pageHolders.get(position);
        if (pageHolder == null) {
            return;
        }
        ViewGroup layout = (ViewGroup) object;
        ArticleWebView webView = pageHolder.getWebView();
        PlainWebView nativeWebView = pageHolder.getNativeWebView();
        container.removeView(webView);
        webView.destroy();
        if (nativeWebView != null) {
            nativeWebView.release();
            nativeWebView.destroy();
        }
        if (pageHolder.scrollChangedListener != null && layout.getViewTreeObserver().isAlive()) {
            layout.getViewTreeObserver().removeOnScrollChangedListener(pageHolder.scrollChangedListener);
        }
        container.removeView(layout);
        this.pageHolders.remove(position);
    }

    /**
     * Counts the article model's list, so there is one page position per article.
     */
    @Override
    public int getCount() {
        return this.articleController.getArticleModel().getArticleList().size();
    }

    // Always report the item as changed so pages are rebuilt on data set changes.
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    /**
     * The holder is put into pageHolders before loadPageContent, because that method looks the
     * holder up by position and returns when it is missing. The returned view is the same one
     * added to the container, which isViewFromObject relies on by comparing identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // True only for the first page added to an empty container, which createWebView makes the
        // accessibility-visible one.
        boolean onlyItem = container.getChildCount() == 0;
        ArticleWebView articleWebView = createWebView(position, onlyItem);
        // The tag is an accessibility string formatted with the position, so position 3 fills 3
        // into the resource's format.
        articleWebView.setTag(container.getContext().getString(StringResources.accessibility_article_webview_tag, Integer.valueOf(position)));
        PlainWebView nativeWebView = createPlainWebView(position);
        // Scripts in the media web view reach this adapter through a JavascriptBridge exposed
        // under the name app.
        nativeWebView.addJavascriptInterface(new JavascriptBridge(this), "app");
        PageHolder holder = new PageHolder();
        holder.setWebView(articleWebView);
        holder.setNativeWebView(nativeWebView);
        View pageView = createPageView(position, holder);
        this.pageHolders.put(position, holder);
        loadPageContent(position);
        container.addView(pageView);
        return pageView;
    }

    @Override
    public boolean isViewFromObject(View v, Object object) {
        return v == object;
    }

    @Override
    public boolean isUserScrolling() {
        return this.userScrolling;
    }

    /**
     * Moves a page's media into fullscreen, building the media view first if missing. The host is
     * a LinearLayout for single web-view media or a NestedScrollView for a gallery; with neither,
     * nothing more happens. The view gets a dark overlay, leaves its parent, takes fullscreen
     * params and enters fullscreen with its position, and the gallery adapter is rebuilt for the
     * new size. The host is recorded so attachPage can bring the view back, and an event with
     * value -1 is logged for the controller's current article.
     */
    @Override
    public void openFullScreenMedia(final int position) {
        PageHolder holder = this.pageHolders.get(position);
        PageState pageState = getPageState(position);
        if (holder == null) {
            return;
        }
        MediaView view = holder.getMediaView();
        if (view == null) {
            setupPageContent(position, null, holder);
            view = holder.getMediaView();
        }
        ViewGroup layout = null;
        if (pageState.hasPlainWebView) {
            layout = createPageLayout();
        } else if (pageState.hasPager) {
            layout = createScrollContainer();
        }
        if (layout != null) {
            MediaFullScreenController.INSTANCE.addDarkOverlay(view, this.activity);
            ViewGroup parentView = (ViewGroup) view.getParent();
            if (parentView != null) {
                parentView.removeView(view);
            }
            ArticleItem article = this.articleController.getArticleModel().getArticleAt(position);
            applyLayoutParams(view, article);
            layout.addView(view);
            MediaFullScreenController.INSTANCE.enterFullScreen(layout, position);
            if (pageState.hasPager && holder.getArticleView() != null && holder.getArticleView().getAdapter() != null) {
                setupPager(holder, article, position, true);
            }
            holder.setMediaContainer(layout);
            ArticleItem curr = this.articleController.getArticleModel().getArticleByName(this.articleController.getCurrentArticle().getName());
            trackEvent(curr, CCIEventActionEnum.CCIEventActionEmbedKitArticleOpenFullscreenMediaGallery, -1.0f);
        }
    }

    /**
     * Visibility 4 (INVISIBLE) hides the bar but keeps its space; positions without a holder or a
     * progress bar, such as legacy pages, are skipped.
     */
    @Override
    public void hideProgressBar(final int position) {
        PageHolder holder = this.pageHolders.get(position);
        if (holder != null && holder.getProgressBar() != null) {
            holder.getProgressBar().setVisibility(4);
        }
    }

    /**
     * Returns a height despite its name: the screen width divided by the media aspect ratio,
     * truncated, e.g. 1080 / 1.5 = 720.
     */
    public final int getPagerWidth(ArticleItem article) {
        return (int) (DisplayMetricsUtils.getScreenWidth(this.activity.getWindowManager().getDefaultDisplay()) / article.getMediaInfo().getAspectRatio());
    }

    /**
     * Returns a width: the screen height times the media aspect ratio, truncated, e.g. 1080 × 1.5
     * = 1620.
     */
    public final int getPagerHeight(ArticleItem article) {
        return (int) (DisplayMetricsUtils.getScreenHeight(this.activity.getWindowManager().getDefaultDisplay()) * article.getMediaInfo().getAspectRatio());
    }

    /**
     * Views of one instantiated page, filled in stages: both web views in instantiateItem, frame,
     * progress bar and page layout in createPageView, gallery pager, media view and tab indicator
     * in setupPageContent, and the fullscreen host in openFullScreenMedia. View fields other than
     * the web views can stay null depending on the page's shape.
     */
    public class PageHolder {
        public FrameLayout frame;
        public ProgressBar progressBar;
        public PlainWebView nativeWebView;
        public ArticleViewPager articleView;
        /**
         * Fullscreen host set by openFullScreenMedia; attachPage acts only when it is non-null.
         */
        public ViewGroup mediaContainer;
        /**
         * Set only for legacy pages; attachPage puts the media view back into it.
         */
        public LinearLayout pageLayout;
        public MediaView mediaView;
        public TabLayout tabIndicator;
        public ArticleWebView webView;
        public SparseArray childStates = new SparseArray(3);
        public ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

        public PageHolder() {
        }

        public ArticleWebView getWebView() {
            return this.webView;
        }

        public ViewGroup getMediaContainer() {
            return this.mediaContainer;
        }

        public ArticleViewPager getArticleView() {
            return this.articleView;
        }

        public MediaView getMediaView() {
            return this.mediaView;
        }

        public LinearLayout getPageLayout() {
            return this.pageLayout;
        }

        public ProgressBar getProgressBar() {
            return this.progressBar;
        }

        public PlainWebView getNativeWebView() {
            return this.nativeWebView;
        }

        public void setWebView(ArticleWebView articleWebView) {
            this.webView = articleWebView;
        }

        public void setMediaContainer(ViewGroup viewGroup) {
            this.mediaContainer = viewGroup;
        }

        public void setTabIndicator(TabLayout tabIndicator) {
            this.tabIndicator = tabIndicator;
        }

        public void setArticleView(ArticleViewPager articleViewPager) {
            this.articleView = articleViewPager;
        }

        public void setMediaView(MediaView mediaView) {
            this.mediaView = mediaView;
        }

        public void setPageLayout(LinearLayout pageLayout) {
            this.pageLayout = pageLayout;
        }

        public void setProgressBar(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        public void setNativeWebView(PlainWebView plainWebView) {
            this.nativeWebView = plainWebView;
        }
    }
}

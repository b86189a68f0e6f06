/*
 * WebView client for one rendered issue page. It intercepts navigation requests, recognises them
 * through CciUrls, and turns them into reader actions such as page jumps, sharing, or opening
 * articles, widgets or the browser. When the page finishes loading, it keeps the WebView, records
 * a page view the first time, and injects scripts that report pixel ratio, polygon hit boxes and
 * clicks to the page's app object; for digital issues it also turns taps into the show-top-bar
 * callback. Visibility set by onResume and onPause is forwarded through pageShown/pageHidden and a
 * custom event sent into embedded object documents.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.valtalia.enews.activities.pageview.digital.PhysicalIssue;
import com.valtalia.enews.activities.pageview.digital.span.PageWebView;
import com.valtalia.enews.manager.AnalyticsServiceManager;
import com.valtalia.enews.manager.CCIArticleManager;
import com.valtalia.enews.protocol.social.SocialSharer;
import com.valtalia.enews.reader.IReaderView;
import com.valtalia.enews.settings.CCISettingsManager;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;
import com.newrelic.agent.android.webView.WebViewInstrumentationCallbacks;

import java.lang.ref.WeakReference;

public class ReaderWebViewClient extends BaseWebViewClient  {
    public static final String TAG = "ska";
    /**
     * Set once onPageFinished has run; until then webView is null, and onResume and onPageViewed
     * send nothing to the page.
     */
    public boolean pageInitialised;
    /**
     * Boxed, so null means neither onResume nor onPause has run yet; applyVisibility then sends
     * nothing, and dispatchVisibilityEvent treats null as hidden.
     */
    public Boolean pageVisible;
    /**
     * Guards initialScale, so only the first scale reported by onScaleChanged becomes the baseline
     * for scaleRatio.
     */
    public boolean initialScaleSet;
    public PageWebView webView;
    /**
     * The activity is held weakly and fetched with get() at each use.
     */
    public final WeakReference activityRef;
    public View loadingView;
    public View errorView;
    public PhysicalIssue issue;
    /**
     * Issue model taken from the PhysicalIssue at construction; used for article lookup, sharing,
     * page keys and the digital check.
     */
    public final Issue readingState;
    public int pageIndex;
    public float initialScale = 1.0f;
    public float scaleRatio = 1.0f;

    public ReaderWebViewClient(WeakReference activityRef, PhysicalIssue issu, int pageIndex) {
        this.activityRef = activityRef;
        this.issue = issu;
        this.readingState = issu.getIssue();
        this.pageIndex = pageIndex;
    }

    /**
     * Records the visible state even before load; applyVisibility in onPageFinished sends it once
     * the page is ready.
     */
    public void onResume() {
        this.pageVisible = true;
        if (pageInitialised) {
            webView.loadUrl("javascript:pageShown()");
            dispatchVisibilityEvent(webView);
        }
    }

    /**
     * Also requires the view to be attached before scripting it; the hidden state is recorded
     * either way.
     */
    public void onPause() {
        this.pageVisible = false;
        if (pageInitialised && webView.isAttached()) {
            webView.loadUrl("javascript:pageHidden()");
            dispatchVisibilityEvent(webView);
        }
    }

    /**
     * Builds a script that creates a bubbling, cancelable CustomEvent and dispatches it into the
     * contentDocument of every object element. The name ends in Visible or Hidden; pageVisible
     * true gives cci-visibilitychangeVisible.
     */
    public final void dispatchVisibilityEvent(final WebView webView) {
        String js = String
                .format(
                        "(function() {" +
                                "   var event = new CustomEvent('cci-visibilitychange%s', { 'bubbles': true, 'cancelable': true });" +
                                "   var elements = document.getElementsByTagName('object');" +
                                "   for (var i = 0; i < elements.length; i++) {" +
                                "      elements[i].contentDocument.dispatchEvent(event);" +
                                "   }" +
                                "}())",
                        (pageVisible != null && pageVisible ? "Visible" : "Hidden")
                );
        LogInstrumentation.d(TAG, "dispatchVisibilityEventForWebView with js: " + js);
        String jsURL = "javascript:" + js;
        // Reports the call to WebViewInstrumentationCallbacks before loading the script.
        WebViewInstrumentationCallbacks.loadUrlCalled(webView);
        webView.loadUrl(jsURL);
    }

    /**
     * Records a page view only after the page has loaded at least once.
     */
    public void onPageViewed() {
        if (pageInitialised) {
            trackPageView();
        }
    }

    /**
     * Both overloads, the request-based one and the string-based one, go through handleUrl.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        return handleUrl(webView, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return handleUrl(webView, url);
    }

    /**
     * Every intercepted URL first hides and releases the error view. The checks run in a fixed
     * order and the first match wins. A URL matching none returns false, which lets the WebView
     * load it; every handled URL returns true, which stops the navigation.
     */
    public final boolean handleUrl(WebView webView, String url) {
        Uri item = Uri.parse(url);

        LogInstrumentation.d(TAG, "requested url from page web view:" + url);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
            errorView = null;
        }

        // The loading-finished signal hides the loading view once, then resends the current
        // visibility event.
        if (CciUrls.isLoadingFinished(url)) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
                loadingView = null;
            }
            dispatchVisibilityEvent(webView);
        } else if (CciUrls.isGoToPage(url)) {
            openLink(url);
        } else if (CciUrls.isShareContent(url)) {
            SocialSharer socialSharer = new SocialSharer(url);
            // Sharing uses the current activity as the Context, together with the issue model.
            socialSharer.share((Context) activityRef.get(), readingState);
        } else if (CciUrls.isShowTopBar(url)) {
            if (activityRef.get() instanceof IReaderView) {
                ((IReaderView) activityRef.get()).showTopBar();
            }
        } else if (CciUrls.isArticleTouched(url)) {
            openArticle(url);
        } else if (CciUrls.isExternalUrl(item)) {
            openInBrowser(item);
        } else if (CciUrls.isWidgetTouched(url)) {
            openReference(url);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Does nothing when the URL has no widget id or the activity is not an IReaderView; openLink
     * follows the same rule for page ids.
     */
    public final void openReference(String url) {
        String referenceId = CciUrls.getWidgetId(url);
        if (referenceId != null && activityRef.get() instanceof IReaderView) {
            ((IReaderView) activityRef.get()).openWidget(referenceId);
        }
    }

    public final void openLink(String url) {
        String url1 = CciUrls.getPageId(url);
        if (url1 != null && activityRef.get() instanceof IReaderView) {
            ((IReaderView) activityRef.get()).goToPage(url1);
        }
    }

    /**
     * Hands the URI to whichever app handles ACTION_VIEW; expects the activity reference still to
     * be set, since it is used without a check.
     */
    public void openInBrowser(Uri url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        ((Activity) activityRef.get()).startActivity(intent);
    }

    /**
     * The article opens only when the id is present, the issue finds the article, and the issue is
     * digital or the article model also knows the id. It is then selected, made the manager's
     * current article, and the article view is opened with both flags true.
     */
    public void openArticle(String url) {
        String articleId = CciUrls.getArticleId(url);
        ArticleItem article = readingState.findArticleById(articleId);
        if (articleId != null && article != null &&
                (readingState.isDigital() || readingState.getArticleModel().findById(articleId) != null)) {
            readingState.selectArticle(readingState.findArticleById(articleId));
            CCIArticleManager.INSTANCE.setCurrentArticle(articleId);
            if (activityRef.get() instanceof IReaderView) {
                ((IReaderView) activityRef.get()).openArticleView(true, true);
            }
        }
    }

    @Override
    public void onPageFinished(final WebView webView, String url) {
        // Keeps the view here, at the first point this client receives it; later visibility and
        // script calls use this field.
        this.webView = (PageWebView) webView;

        // Tracks only on the first load, because pageInitialised stays true for later
        // onPageFinished calls.
        if (!pageInitialised) {
            trackPageView();
        }

        pageInitialised = true;
        // This and the next two scripts pass data back through methods on the page's app object.
        this.webView.loadUrl("javascript:app.setPixelRatio(window.devicePixelRatio)");
        // Collects each SVG polygon's onclick target, its parent's viewBox and its points into a
        // JSON list sent to app.setSVGBoxes.
        this.webView.loadUrl("javascript:var i, p, el, els, boxes = [];" +
                "els = document.getElementsByTagName('polygon');" +
                "for (i = 0; i < els.length; i++) {" +
                "el = els.item(i);" +
                "p = getPos(el);" +
                "boxes.push({target: el.getAttribute('onclick'),viewBox:el.parentNode.getAttribute('viewBox'),points:el.getAttribute('points')});" +
                "};" +
                "app.setSVGBoxes(JSON.stringify(boxes));");

        // For each click on pagecontainer, sends pageX, pageY and the container's offset width and
        // height as JSON to app.clickEvent.
        this.webView.loadUrl("javascript:document.getElementById('pagecontainer').addEventListener('click', " +
                "function(e){" +
                " app.clickEvent(JSON.stringify({" +
                " x: e.pageX, y: e.pageY, width: document.getElementById('pagecontainer').offsetWidth, height: document.getElementById('pagecontainer').offsetHeight " +
                "}));" +
                "})");

        // Digital issues only: taps on the 'page' element, or on 'page-left' and 'page-right' when
        // 'page' is absent, lose their tap highlight and default action. Each tap briefly appends
        // an object element whose data is the showTopBar callback URL.
        if (readingState.isDigital()) {
            this.webView.loadUrl(
                    "javascript:(function() {" +
                            "if (document.getElementById('page')) {" +
                            "var page = document.getElementById('page');" +
                            "page.style.webkitTapHighlightColor = 'transparent';" +
                            "page.addEventListener('click', function showMenuBar(e) {" +
                            "e.preventDefault();" +
                            "e.stopPropagation();" +
                            "var object = document.createElement('object');" +
                            "object.setAttribute('data', 'cci-callback://showTopBar.cci');" +
                            "document.documentElement.appendChild(object);" +
                            "object.parentNode.removeChild(object);" +
                            "object = null;" +
                            "return false;" +
                            "});" +
                            "}" +
                            "else {" +
                            "var pageLeft = document.getElementById('page-left');" +
                            "var pageRight = document.getElementById('page-right');" +
                            "pageLeft.style.webkitTapHighlightColor = 'transparent';" +
                            "pageRight.style.webkitTapHighlightColor = 'transparent';" +
                            "pageLeft.addEventListener('click', function showMenuBar(e) {" +
                            "e.preventDefault();" +
                            "e.stopPropagation();" +
                            "var object = document.createElement('object');" +
                            "object.setAttribute('data', 'cci-callback://showTopBar.cci');" +
                            "document.documentElement.appendChild(object);" +
                            "object.parentNode.removeChild(object);" +
                            "object = null;" +
                            "return false;" +
                            "});" +
                            "pageRight.addEventListener('click', function showMenuBar(e) {" +
                            "e.preventDefault();" +
                            "e.stopPropagation();" +
                            "var object = document.createElement('object');" +
                            "object.setAttribute('data', 'cci-callback://showTopBar.cci');" +
                            "document.documentElement.appendChild(object);" +
                            "object.parentNode.removeChild(object);" +
                            "object = null;" +
                            "return false;" +
                            "});" +
                            "}" +
                            "}());"
            );
        }

        // Sends any visibility state recorded before the page finished loading.
        applyVisibility();

        String widthOrHeight = "javascript:";
        // The fit mode is read from global settings each time a page finishes, so a change applies
        // to pages loaded afterwards.
        if (CCISettingsManager.INSTANCE.getSettings().isFitToWidth()) {
            widthOrHeight += "fitToWidth()";
        } else {
            widthOrHeight += "fitToHeight()";
        }
        this.webView.evaluateJavascript(widthOrHeight, null);
    }

    /**
     * Sends nothing until onResume or onPause has set a state.
     */
    public final void applyVisibility() {
        if (pageVisible == null) {
            return;
        }

        if (pageVisible) {
            webView.loadUrl("javascript:pageShown()");
        } else {
            webView.loadUrl("javascript:pageHidden()");
        }
    }

    /**
     * Prefers the issue's pending page and falls back to the current page, then reports its
     * position, its page key and whether the activity is in portrait orientation.
     */
    public final void trackPageView() {
        PublicationPage page = issue.getPendingArticle();
        if (page == null) {
            page = readingState.getCurrentPage();
        }
        LogInstrumentation.d(TAG, "page Index : " + page.getPosition());
        AnalyticsServiceManager.INSTANCE.trackPageView(page.getPosition(), readingState.getPageKey(page), (((Activity) activityRef.get()).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT));

    }

    /**
     * The error view is hidden on the next intercepted URL, and the loading view on the
     * loading-finished URL.
     */
    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    public void setErrorView(View errorView) {
        this.errorView = errorView;
    }

    /**
     * Example: a first callback with newScale 2.0 sets initialScale to 2.0 and the ratio to 1; a
     * later 3.0 gives a ratio of 1.5.
     */
    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
        if (!initialScaleSet) {
            initialScale = newScale;
            initialScaleSet = true;
        }
        scaleRatio = (newScale / initialScale);
    }
}

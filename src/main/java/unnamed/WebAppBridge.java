/*
 * Exposes methods that page JavaScript in a WebView can call with string or boolean arguments.
 * Values are parsed here, with Double.parseDouble or Gson. They are then kept in this object or
 * stored in the owning adapter's pageCache and webViewMoving maps under spanIndex, so each bridge
 * instance writes only its own span's entries. Clicks are decoded into a JumpMapping and forwarded
 * to JumpMappingHandler.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;
import com.valtalia.enews.activities.pageview.digital.span.SpanPagerAdapter;
import com.valtalia.enews.activities.pageview.digital.span.PageWebView;

public class WebAppBridge
{

    public final int spanIndex;
    public final SpanPagerAdapter owner;
    public final PageWebView spanCache;
    public final ReaderWebViewClient widgetStates;
    public double pixelRatio;
    public JumpPolygon[] svgBoxes;

    public WebAppBridge(SpanPagerAdapter owner, int spanIndex, PageWebView spanCache, ReaderWebViewClient widgetStates)
    {
        this.owner = owner;
        this.spanIndex = spanIndex;
        this.spanCache = spanCache;
        this.widgetStates = widgetStates;
    }

    @JavascriptInterface
    public void setPixelRatio(final String pixelRatio)
    {
        // Text that is not a number makes parseDouble throw NumberFormatException.
        this.pixelRatio = Double.parseDouble(pixelRatio);
    }

    @JavascriptInterface
    public void clickEvent(final String jumpData)
    {
        // A new Gson instance is made on every call, and the decoded mapping goes straight to the
        // static handler.
        JumpMapping jumpMapping = GsonInstrumentation.fromJson(new Gson(), jumpData, JumpMapping.class);
        JumpMappingHandler.handle(jumpMapping);
    }

    @JavascriptInterface
    public void setSVGBoxes(final String polygonsData)
    {
        this.svgBoxes = GsonInstrumentation.fromJson(new Gson(), polygonsData, JumpPolygon[].class);
        LogInstrumentation.d("WebAppInterface", "Jump polygons:" + polygonsData);

        // The field and the owner's pageCache entry for spanIndex hold the same array.
        this.owner.pageCache.put(this.spanIndex, this.svgBoxes);
    }

    @JavascriptInterface
    public void setWidgetOperation(final boolean status)
    {
        int key = this.spanIndex;
        Boolean saveStatus = status;
        LogInstrumentation.d("WebAppInterface", "widget In operation  : " + Boolean.toString(status));
        this.owner.webViewMoving.put(key, saveStatus);
    }
}

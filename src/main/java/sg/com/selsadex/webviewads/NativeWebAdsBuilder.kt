/*
 * Builds an article page for a WebView by merging an HTML body into a bundled template and letting
 * callers add stylesheets, an ad-position script or custom edits. Each mutating method edits one
 * shared jsoup Document in place and returns the builder, so call order decides where nodes land.
 * build() serializes the document as it stands, either to a string or into a configured WebView.
 */
package sg.com.selsadex.webviewads

import android.content.Context
import android.content.res.Configuration
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import java.io.IOException

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

class NativeWebAdsBuilder(htmlBody: String, private val appContext: Context) {
    private val pageDocument: Document

    init {
        var preparedHtml = ""
        try {
            // String.replace swaps every exact "<body></body>" in the template for htmlBody; a
            // template without that exact text keeps its own body and htmlBody is dropped.
            preparedHtml = openAssets(appContext, "articleDetailWithAds.html")
                .replace("<body></body>", htmlBody)
        } catch (e: IOException) {
            // An unreadable template leaves the page empty
        }
        // On a read failure preparedHtml is still empty, and jsoup then yields a bare
        // html/head/body skeleton, so later calls still have a head and body to append to.
        pageDocument = Jsoup.parse(preparedHtml)
    }

    fun build(): String {
        return pageDocument.toString()
    }

    fun enableDefaultCss(context: Context): NativeWebAdsBuilder {
        addCss(createCssHtmlLink("/css/defaultstyle.css"))
        // uiMode masked with UI_MODE_NIGHT_MASK picks "defaultstyle-night.css" only for
        // UI_MODE_NIGHT_YES; undefined or non-night modes get "-day". Appended after the base
        // sheet, its rules win ties in the cascade.
        addCss(createCssHtmlLink("/css/defaultstyle-${
            if (context.resources.configuration.uiMode.and(
                    Configuration.UI_MODE_NIGHT_MASK
                ) == Configuration.UI_MODE_NIGHT_YES
            ) "night" else "day"
        }.css"))

        return this
    }

    fun injectAdsPositionScript(
        classKey: String,
        adUnitIdKey: String,
        adPlacementIdKey: String,
        adSizeKey: String
    ): NativeWebAdsBuilder {
        val elements = pageDocument.getElementsByClass(classKey)

        var getContainerPositions = ""
        var elmId = ""
        var adUnitId = ""
        var adPlacmentId = ""
        var adSize = ""

        val unitIdKey = escapeJsString(adUnitIdKey)
        val placementIdKey = escapeJsString(adPlacementIdKey)
        val sizeKey = escapeJsString(adSizeKey)

        // Each element with class classKey adds one push to each of five parallel JavaScript
        // arrays, in document order. The three key names are the same for every element, so only
        // the id varies. With no matching elements the command is empty.
        elements.forEach {
            val adItemId = escapeJsString(it.id())

            getContainerPositions += "resultArr.push(getContainerPositions(\"$adItemId\", \"$unitIdKey\", \"$placementIdKey\", \"$sizeKey\"));\n"
            elmId += "elementIds.push(\"$adItemId\");\n"
            adUnitId += "adUnitIds.push(\"$unitIdKey\");\n"
            adPlacmentId += "adPlacementIds.push(\"$placementIdKey\");\n"
            adSize += "adSizes.push(\"$sizeKey\");\n"
        }

        val adsPositionCommand =
            getContainerPositions +
                    elmId +
                    adUnitId +
                    adPlacmentId +
                    adSize

        // The marker "//Replace" in the asset script is swapped for the generated commands. The
        // result is appended as the last child of body, after the article content.
        val callbackJs = openAssets(appContext, "js/AdsCallback.js")
            .replace("//Replace", adsPositionCommand)
        val scriptTags = Element("script")
            .attr("type", "text/javascript")
            .append(callbackJs)
        pageDocument.body().appendChild(scriptTags)

        return this
    }

    fun build(
        webView: WebView,
        baseUrl: String,
        javascriptInterface: AdsJavascriptInterface,
        webViewClient: WebViewClient,
        webChromeClient: WebChromeClient = WebChromeClient()
    ) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.allowFileAccess = true
        webView.webChromeClient = webChromeClient
        // Settings, clients and the "Android" bridge are set before loading, since a bridge added
        // later is only seen by pages loaded after it.
        webView.addJavascriptInterface(javascriptInterface, "Android")
        webView.webViewClient = webViewClient
        webView.loadDataWithBaseURL(
            baseUrl,
            pageDocument.toString(),
            "text/html; charset=utf-8",
            "base64",
            null
        )
    }

    fun addCss(htmlCss: String): NativeWebAdsBuilder {
        pageDocument
            .head()
            .append(htmlCss)
        return this
    }

    private fun escapeJsString(value: String): String {
        val sb = StringBuilder(value.length)
        for (c in value) {
            if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' ||
                c.code < 0x20 || c == '\u2028' || c == '\u2029'
            ) {
                sb.append("\\u").append(Integer.toHexString(c.code).padStart(4, '0'))
            } else {
                sb.append(c)
            }
        }
        return sb.toString()
    }

    fun doExtra(func: Document.() -> Unit): NativeWebAdsBuilder {
        func.invoke(pageDocument)
        return this
    }

    fun printPretty(pretty: Boolean): NativeWebAdsBuilder {
        pageDocument.outputSettings().prettyPrint(pretty)
        return this
    }

    companion object {
        @Throws(IOException::class)
        fun openAssets(context: Context, filename: String): String {
            return context.assets.open(filename).bufferedReader().use { it.readText() }
        }

        fun createCssHtmlLink(cssFilePath: String): String {
            return createCssHtmlLinkFromUrl("file:///android_asset$cssFilePath")
        }

        fun createCssHtmlLinkFromUrl(cssUrl: String): String {
            return "<link rel=\"stylesheet\" type=\"text/css\" href=\"$cssUrl\"/>"
        }

        const val DEFAULT_ADS_DIV_CLASS = "newshub-container"
        const val DEFAULT_ADS_UNIT_ID_KEY = "data-ads-unit-id"
        const val TABLET_ADS_UNIT_ID_KEY = "data-ads-unit-id-tablet"
        const val DEFAULT_ADS_PLACEMENT_ID_KEY = "placement-id"
        const val DEFAULT_ADS_SIZE_KEY = "sizes"

    }

    enum class Tags {
        IFRAME,
        IMG
    }
}

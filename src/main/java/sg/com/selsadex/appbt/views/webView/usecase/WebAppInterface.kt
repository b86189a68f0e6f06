/*
 * Takes string messages from JavaScript in a WebView and turns them into native navigation through
 * NativeCallHandler. A message equal to one of four fixed keywords opens a screen directly. Any
 * other text is parsed with Gson as a Location, and every non-null field found there triggers its
 * own handler call, so one message can open several things. The category is set from outside and
 * tags analytics events for opened URLs. The analytics manager is resolved lazily through Koin on
 * first use.
 */
package sg.com.selsadex.appbt.views.webView.usecase

import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.views.webView.WebViewAnalyticManager

class WebAppInterface(private val nativeCallHandler: NativeCallHandler) : KoinComponent {

    companion object {
        const val ANDROID_ARTICLE_INTERFACE = "AndroidArticleInterface"
    }

    var category: String? = null

    private val analyticManagerLazy = inject<WebViewAnalyticManager>()

    @Suppress("unused")
    @JavascriptInterface
    fun callNative(location: String) {
        when (location) {
            "navigate_setting" -> nativeCallHandler.openSettings()
            "navigate_sticker" -> nativeCallHandler.openStickerView()
            "navigate_pdf" -> nativeCallHandler.openPDFView()
            "navigate_login" -> nativeCallHandler.openLoginView()

            else -> JSONMsgHandler().handle(location)
        }
    }

    private inner class JSONMsgHandler {
        fun handle(data: String) {
            try {
                // A null result, such as Gson gives for empty input, ends handling with no action.
                // Malformed JSON throws JsonSyntaxException, which is caught below.
                val link = Gson().fromJson(data, Location::class.java) ?: return
                link.open_url?.let {
                    nativeCallHandler.openWebLink(it)
                    // The analytics event is sent only when a category has been set. The link
                    // opens either way.
                    category?.let { catName ->
                        analyticManagerLazy.value.sendUrlClickedEvent(catName, it)
                    }
                }
                link.open_article?.let {
                    nativeCallHandler.openArticleDetail(it)
                }
                link.open_tag?.let {
                    nativeCallHandler.openArticleListing(it.tag_id, it.tag_name)
                }
                link.open_login_page?.let {
                    nativeCallHandler.openLoginView()
                }
                // The register page reuses the login screen, selected by passing true.
                link.open_register_page?.let {
                    nativeCallHandler.openLoginView(true)
                }
                link.open_subscribe_page?.let {
                    nativeCallHandler.openSubscribePage()
                }
            } catch (exp: JsonSyntaxException) {
                // Messages that are not valid JSON are ignored
            }
        }
    }
}

/*
 * Routes a web deep link that has no file extension and a parseable URL. Links on an allowed
 * domain open in-app as article detail: subscribers always get article detail, while
 * non-subscribers get a web view only when the URL carries a token query parameter. Links on other
 * hosts open in a web view. checkDeepLink gates launchDeepLink, and an analytics event is sent
 * only for allowed-domain links. The Koin dependencies are resolved lazily on first use.
 */
package sg.com.selsadex.appbt.utils.deeplink

import android.content.Context
import android.net.UrlQuerySanitizer
import android.util.Base64
import java.net.MalformedURLException
import java.net.URL
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.utils.WebViewUtil
import sg.com.selsadex.appbt.utils.getExtension
import sg.com.selsadex.appbt.utils.isAllowedDomain
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.feed.models.ArticleInfo
import sg.com.selsadex.loginmodule.LoginManager

/**
 * Note : for the web type need to check the priority of the check
 * Because the deeplink need to have https://.
 */
class ArticleDetailInternalWebType(
    val activityLauncher: ActivityLauncher,
    val sendScreenView: (pageFrom: String) -> Unit
) : KoinComponent, InternalWebType {

    private val loginManager: LoginManager by inject()
    private val remoteConfigProvider: RemoteConfigProvider by inject()
    private val deeplinkAnalyticsManager: DeeplinkAnalyticsManager by inject()

    private val webViewUtil: WebViewUtil by inject()

    /**
     * Returns true only when getExtension reports no extension and java.net.URL accepts the
     * string. A link without a scheme such as "example.com/a" throws MalformedURLException and
     * yields false.
     */
    override fun checkDeepLink(url: String): Boolean {
        return try {
            // Make sure does not have extension
            if (getExtension(url) != "") {
                return false
            }

            // Must be valid domain
            URL(url).host
            true
        } catch (e: MalformedURLException) {
            false
        }
    }

    override fun launchDeepLink(context: Context, url: String, from: String): Boolean {
        if (checkDeepLink(url)) {
            try {
                // This cannot throw here, because checkDeepLink has already parsed the same string
                // successfully.
                val host = URL(url).host

                // Handle the article
                if (isAllowedDomain(host, remoteConfigProvider)) {
                    deeplinkAnalyticsManager.sendDeeplinkEvent(url)
                    // The id is the Base64 of the string returned by
                    // Utils.getUrlWithoutParameters, with NO_WRAP so that no line breaks end up
                    // inside the id. The same encoded value serves as the launch id and as the
                    // single ArticleInfo id.
                    val articleId = Base64.encodeToString(
                        Utils.getUrlWithoutParameters(url).toByteArray(),
                        Base64.NO_WRAP
                    )
                    if (loginManager.isSubscriber()) {
                        activityLauncher.launchArticleDetail(
                            context,
                            articleId,
                            listOf(
                                ArticleInfo(
                                    id = articleId,
                                    url = url
                                )
                            ),
                            from
                        )
                    } else {
                        // UrlQuerySanitizer returns null when "token" is absent. In that case the
                        // run block opens article detail, the same as for subscribers.
                        // sendScreenView is called only on the web view paths, never before
                        // article detail.
                        UrlQuerySanitizer(url).getValue("token")?.let {
                            sendScreenView(from)
                            Utils.launchWebView(context, loginManager, url, webViewUtil, "")
                        } ?: run {
                            activityLauncher.launchArticleDetail(
                                context,
                                articleId,
                                listOf(
                                    ArticleInfo(
                                        id = articleId,
                                        url = url
                                    )
                                ),
                                from
                            )
                        }
                    }
                } else {
                    sendScreenView(from)
                    Utils.launchWebView(context, loginManager, url, webViewUtil, "")
                }
                // Every branch that routed the link reports it as handled.
                return true
            } catch (e: MalformedURLException) {
                /* Do nothing here, as this is valid, there will be no exception, unless we change the method and ensure url is valid */
            }
        }
        // Reached when checkDeepLink rejects the URL or when the parse in the try block fails.
        return false
    }
}

/*
 * Turns a deep link's UTM query parameters into deep-link analytics data and sends it as a push
 * event. Parsing or sending failures are caught and reduced to a Crashlytics custom key.
 */
package sg.com.selsadex.appbt.utils.deeplink

import android.net.Uri
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.domains.AnalyticManager

class DeeplinkAnalyticsManager(
    firebaseAnalytics: FirebaseAnalytics,
    private val analyticHelper: AnalyticHelper
) : AnalyticManager(firebaseAnalytics) {
    fun sendDeeplinkEvent(url: String) {
        try {
            val uri = Uri.parse(url)
            val campaign = uri.getQueryParameter("utm_campaign") ?: ""
            val term = uri.getQueryParameter("utm_term") ?: ""
            // When utm_source or utm_medium is missing, nothing is sent. The other UTM values
            // default to empty strings.
            val source = uri.getQueryParameter("utm_source") ?: return
            val medium = uri.getQueryParameter("utm_medium") ?: return
            val content = uri.getQueryParameter("utm_content") ?: ""
            // For example, ".../market-news?utm_source=a" gives the screen name "Deeplink::market
            // news".
            val screenName = uri.lastPathSegment?.replace("-", " ") ?: ""

            val data = analyticHelper.createDeepLinkData()
                .setSource(source)
                .setMedium(medium)
                .setContent(content)
                .setCampaign(campaign)
                .setTerm(term)
                .setScreenName("Deeplink::$screenName")

            send(AnalyticType.PUSH_EVENT, data)
        } catch (error: Exception) {
            // Only the URL is recorded as a custom key; no event is sent, and the exception itself
            // is not reported.
            FirebaseCrashlytics.getInstance().setCustomKey("url_key", url)
        }
    }
}

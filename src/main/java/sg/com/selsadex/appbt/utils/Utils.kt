/*
 * Shared helpers for the app's Android code: reading device, OS and app details, building login
 * and feedback payloads, parsing strings and URLs, picking the page for an external link, and
 * forming subscription links. Most members read the stored applicationContext, so init must run
 * once before any of them is called. Device details from getDeviceId, getAndroidOSName and
 * getAppVersionName feed getLoginParams, makeOktaLoginRequest, the feedback email body and
 * subscriptionUrl. Network fetches and crash logging go through the Firebase and New Relic
 * libraries.
 */
package sg.com.selsadex.appbt.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.UrlQuerySanitizer
import android.os.Build
import android.provider.Settings

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URI
import java.net.URL
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern

import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.domains.appendNewLine
import sg.com.selsadex.appbt.domains.push.PushDataManager
import sg.com.selsadex.appbt.model.ArticleDetail
import sg.com.selsadex.appbt.model.Keyword
import sg.com.selsadex.appbt.pushnotification.firebase.model.NotificationPayload
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.SectionFragmentType
import sg.com.selsadex.appbt.views.details.seamlesslogin.SeamlessLoginWebViewActivity
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.data.StorageProvider
import sg.com.selsadex.loginmodule.external.data.UserType
import sg.com.selsadex.network.model.Publication
import sg.com.selsadex.network.model.login.OAuthLoginRequest

import timber.log.Timber

@Instrumented
object Utils {

    /**
     * Holds the application context, not an activity, so the object can keep it for the whole
     * process; reading it before init is called throws UninitializedPropertyAccessException.
     */
    @SuppressLint("StaticFieldLeak")
    lateinit var applicationContext: Context

    /**
     * Prefix for OS names that getAndroidOSName has no fixed label for.
     */
    private const val ANDROID_PLATFORM_LABEL = "Android_"

    /**
     * Case-insensitive pattern: a local part of 1 to 64 letters, digits, marks, symbols or listed
     * punctuation, an optional plus tag, then a domain of 1 to 246 characters, a dot, and a
     * top-level part of 2 to 8 characters, after which any non-whitespace is still accepted.
     */
    private const val EMAIL_PATTERN =
        "(?i)^[\\p{L}\\p{N}\\p{M}\\p{S}\\p{Po}A-Z0-9._%'-]{1,64}(\\+.*)?@[\\p{L}\\p{M}\\p{N}\\p{S}A-Z0-9'.-]{1,246}\\.[\\p{L}\\p{M}\\p{N}\\p{S}A-Z]{2,8}[^\\s]*\$"

    /**
     * Result of the connection check in getFeedbackEmailBodyTemplate; a null there means no active
     * network, not UNKNOWN.
     */
    enum class NetworkType {
        WIFI,
        MOBILE,
        UNKNOWN
    }

    /**
     * Keeps only context.applicationContext, so passing an activity does not keep that activity in
     * memory.
     */
    fun init(context: Context) {
        applicationContext = context.applicationContext
    }

    /**
     * Used from finally blocks, so a failing disconnect is only logged and cannot replace the
     * request's own result.
     */
    private fun disconnectQuietly(connection: HttpURLConnection?) {
        try {
            connection?.disconnect()
        } catch (ex: Exception) {
            Timber.e(ex.message)
        }
    }

    /**
     * Returns the text after the last slash with control and space characters trimmed from both
     * ends, e.g. "a/b/abc123 \n" gives "abc123". Query text is kept, so "a/watch?v=x" gives
     * "watch?v=x"; input with no slash gives "".
     */
    fun extractYoutubeVideoId(url: String): String {
        return if (url.contains("/")) {
            val path = url.substring(url.lastIndexOf("/") + 1)
            // Trim leading and trailing control/space characters
            var rightPos = path.length - 1
            var leftPos = 0
            var matched = false
            // One pass moves leftPos right past blank characters and, once a visible one is found,
            // moves rightPos left; if everything is blank leftPos passes rightPos and the result
            // is empty.
            loop@ while (leftPos <= rightPos) {
                val direction = if (!matched) leftPos else rightPos
                val valid = (path[direction].code <= ' '.code)
                if (!matched) {
                    if (valid) {
                        leftPos++
                    } else {
                        matched = true
                    }
                } else {
                    if (valid) {
                        rightPos--
                    } else {
                        break@loop
                    }
                }
            }
            // rightPos is inclusive, hence the +1; a trailing slash leaves rightPos at -1 and
            // gives subSequence(0, 0), an empty string.
            path.subSequence(leftPos, rightPos + 1).toString()
        } else {
            ""
        }
    }

    /**
     * Strips the first and last characters, taken to be brackets, and splits on commas:
     * "[300x250,320x50]" gives ["300x250", "320x50"]. Spaces are not trimmed, so "[a, b]" gives
     * "a" and " b"; input of two characters or fewer gives an empty list.
     */
    fun getAdsSizesList(adsSizes: String): List<String> {
        if (adsSizes.length <= "[]".length) {
            return emptyList()
        }
        val input = adsSizes.substring(1, adsSizes.length - 1)
        return input.split(",")
    }

    fun getAndroidOSName(): String {
        val versionSDKInt = AndroidUtils.versionSDKInt
        // Named labels cover GINGERBREAD through LOLLIPOP only; any other level, e.g. 33, becomes
        // "Android_33".
        return when (versionSDKInt) {
            Build.VERSION_CODES.GINGERBREAD -> "GINGERBREAD"
            Build.VERSION_CODES.GINGERBREAD_MR1 -> "GINGERBREAD_MR1"
            Build.VERSION_CODES.HONEYCOMB -> "HONEYCOMB"
            Build.VERSION_CODES.HONEYCOMB_MR1 -> "HONEYCOMB_MR1"
            Build.VERSION_CODES.HONEYCOMB_MR2 -> "HONEYCOMB_MR2"
            Build.VERSION_CODES.ICE_CREAM_SANDWICH -> "ICE_CREAM_SANDWICH"
            Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 -> "ICE_CREAM_SANDWICH_MR1"
            Build.VERSION_CODES.JELLY_BEAN -> "JELLY_BEAN"
            Build.VERSION_CODES.JELLY_BEAN_MR1 -> "JELLY_BEAN_MR1"
            Build.VERSION_CODES.JELLY_BEAN_MR2 -> "JELLY_BEAN_MR2"
            Build.VERSION_CODES.KITKAT -> "KITKAT"
            Build.VERSION_CODES.KITKAT_WATCH -> "KITKAT_WATCH"
            Build.VERSION_CODES.LOLLIPOP -> "LOLLIPOP"
            else -> {
                ANDROID_PLATFORM_LABEL + versionSDKInt
            }
        }
    }

    fun getAppVersionName(): String {
        val packageManager: PackageManager = applicationContext.packageManager
        var version = ""
        try {
            val packageInfo = packageManager.getPackageInfo(applicationContext.packageName, 0)
            version = packageInfo.versionName + "." + packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return version
    }

    fun getArticleIdWithoutPubName(articleId: String): String {
        // Only when the publication name is "ST" is the first "ST_" removed, ignoring case, so
        // "st_123" gives "123"; other publications get the id unchanged.
        return if (ProductConfig.publicationName.equals("ST", ignoreCase = true)) {
            articleId.replaceFirst("${ProductConfig.publicationName}_", "", ignoreCase = true)
        } else {
            articleId
        }
    }

    /**
     * Downloads and decodes an image on the calling thread; returns null when the URL is bad, the
     * request fails or decoding fails.
     */
    fun getBitmapFromUrl(urlString: String): Bitmap? {
        var connection: HttpURLConnection? = null
        var bitmap: Bitmap? = null

        try {
            val url = URL(urlString)
            // The connection is wrapped first by New Relic and then by Firebase Performance so
            // both can measure the request, and the result is cast to HttpURLConnection.
            connection = FirebasePerfUrlConnection.instrument(
                URLConnectionInstrumentation.openConnection(
                    url.openConnection()
                )
            ) as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val inputStream: InputStream = connection.inputStream
            bitmap = BitmapFactoryInstrumentation.decodeStream(inputStream)

        } catch (ex: Exception) {

        } finally {
            // Runs on success and on failure, so the connection is released either way.
            disconnectQuietly(connection)
        }

        return bitmap
    }

    /**
     * Returns the ANDROID_ID value from secure settings; the same value goes into login
     * parameters, the login request, feedback emails and some subscription links.
     */
    fun getDeviceId(): String {
        return Settings.Secure.getString(
            applicationContext.contentResolver, Settings.Secure.ANDROID_ID
        )
    }

    /**
     * Builds the text placed in a feedback email: five blank lines for the user's own message,
     * then a block of account, device, network and version details between two dashed lines.
     */
    fun getFeedbackEmailBodyTemplate(
        loginManager: LoginManager,
        pushDataManager: PushDataManager,
        storageProvider: StorageProvider
    ): String {
        val userId: String
        val isTablet: String = if (Utils.isTablet()) "Tablet" else "Phone"
        val visitorId = loginManager.userSession.getVisitorId()
        // An empty visitor id is shown as "NIL" so the line is never blank.
        userId = if (visitorId.isEmpty()) "NIL" else visitorId
        val deviceId = getDeviceId()
        val pushId = pushDataManager.getDeviceID()
        val versionName = getAppVersionName()

        val connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 23 the active network's capabilities are checked; older devices use the legacy
        // network type. In both branches no active network gives null, which is printed as
        // "Network Type: null".
        val networkType = if (AndroidUtils.versionSDKInt >= Build.VERSION_CODES.M) {
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            when {
                capabilities == null -> null
                // Wi-Fi is tested before cellular, so a network reporting both transports is shown
                // as WIFI.
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.MOBILE
                else -> NetworkType.UNKNOWN
            }
        } else {
            when (connectivityManager.activeNetworkInfo?.type) {
                null -> null
                ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
                ConnectivityManager.TYPE_MOBILE -> NetworkType.MOBILE
                else -> NetworkType.UNKNOWN
            }
        }

        val messageObj = StringBuilder()
        repeat(5) { messageObj.appendLine() }

        messageObj.appendNewLine("-----------------------------------------------------------")
            .appendNewLine(applicationContext.resources.getString(R.string.feedback_email_message))
            .appendNewLine("")
            .appendNewLine("User Type: ${getSubscriberType(loginManager.getUserType())}")
            .appendNewLine("User ID: ${loginManager.userSession.getUsername()}")
            .appendNewLine("Visitor ID: $userId")
            .appendNewLine("Device ID: $deviceId")
            .appendNewLine("Push ID: $pushId")
            .appendNewLine("Network Type: " + networkType)
            .appendNewLine("OS Version: ${getAndroidOSName()}")
            .appendNewLine("Device Code: $isTablet")
            .appendNewLine("App Version: $versionName")
            .appendNewLine("CSS Version: ${storageProvider.getString("css_version")}")
            .appendNewLine(applicationContext.resources.getString(R.string.feedback_app_content))
            .appendNewLine("-----------------------------------------------------------")
            .appendNewLine("")

        return messageObj.toString()
    }

    /**
     * Request fields for login; devicename puts two spaces between manufacturer and model, the
     * same format makeOktaLoginRequest uses.
     */
    fun getLoginParams(): HashMap<String, String> {
        val map = hashMapOf<String, String>()

        with(map) {
            put("servicecode", ProductConfig.serviceCode)
            put("deviceid", getDeviceId())
            put("devicename", Build.MANUFACTURER + "  " + Build.MODEL)
            put("osname", getAndroidOSName())
            put("osversion", Build.VERSION.RELEASE)
            put("appname", ProductConfig.appName)
            put("appversion", getAppVersionName())
            // Uses the isTabletForLogin resource, a separate flag from the one isTablet reads.
            if (isTabletForLogin) {
                put("devicecode", "TABLET")
            } else {
                put("devicecode", "SPHONE")
            }
        }

        return map
    }

    /**
     * Gives "home" only for the ZaoBao publication's main fragment at child position 0; every
     * other combination gives "listing".
     */
    fun getPageValue(childPosition: Int, fragmentType: SectionFragmentType): String {
        return if (ProductConfig.publication == Publication.ZaoBao() && fragmentType == SectionFragmentType.MAIN_FRAGMENT && childPosition == 0) "home"
        else "listing"
    }

    /**
     * Parses the URL's query with a URL-and-space-legal value filter and returns the value for
     * key, or "" when the key is absent; e.g. "a?x=1&y=2" with key "y" gives "2".
     */
    fun getQueryParamValue(url: String, key: String): String {
        val sanitizer = UrlQuerySanitizer()
        sanitizer.registerParameter(key, UrlQuerySanitizer.getUrlAndSpaceLegal())
        sanitizer.parseUrl(url)

        return sanitizer.getValue(key) ?: ""
    }

    /**
     * Lowercases each keyword name, turns spaces into hyphens and joins with commas, e.g. "New
     * York" and "Asia" give "new-york,asia"; an empty list gives "".
     */
    fun getTags(list: List<Keyword>) =
        list.joinToString(separator = "") {
            it.name.replace(" ", "-", false).lowercase(Locale.ROOT) + ","
        }.let {
            if (it.isNotEmpty()) {
                // Drops the trailing comma added after the last keyword.
                it.substring(0, it.length - 1)
            } else {
                it
            }
        }

    fun getUrlWithoutParameters(url: String): String {
        return try {
            val uri = URI(url)

            URI(uri.scheme, uri.authority, uri.path, null, null).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            url
        }
    }

    /**
     * Get whether full gesture navigation is enabled
     */
    fun isFullGestureNavigationEnabled(): Boolean {
        val resources = applicationContext.resources ?: return false
        try {
            // Reads a system integer resource by name, since it is not public API; an id of 0
            // means it does not exist and gives false.
            var resourceId: Int =
                resources.getIdentifier("config_navBarInteractionMode", "integer", "android")
            if (resourceId > 0) {
                // The value 2 is what this method treats as full gesture navigation; any other
                // value gives false.
                return resources.getInteger(resourceId) == 2;
            }
        } catch (x: Exception) {
            return false;
        }

        return false;
    }


    /**
     * Returns true if Google Play Services (GMS) are available, false otherwise
     */
    val isGooglePlayServicesAvailable: Boolean
        get() = GoogleApiAvailability
            .getInstance()
            .isGooglePlayServicesAvailable(applicationContext) == ConnectionResult.SUCCESS

    /**
     * Null gives false; otherwise leading and trailing characters up to space are trimmed and the
     * whole string must match EMAIL_PATTERN.
     */
    fun isValidEmail(email: String?): Boolean {
        if (email != null) {
            val regex = Pattern.compile(EMAIL_PATTERN).toRegex()
            return regex.matches(email.trim { it <= ' ' })
        }

        return false
    }

    /**
     * Opens an external link either in the seamless-login web view, passing the user's JWT, or in
     * a custom tab; the web view is chosen only when the first URL found in externalUrl has a host
     * listed in hosts_for_seamless_login_webview or a subdomain of one.
     */
    fun launchWebView(
        activityContext: Context,
        loginManager: LoginManager,
        externalUrl: String,
        webViewUtil: WebViewUtil,
        sectionTitle: String?
    ) {
        val isLaunchSeamlessLoginWebView: Boolean
        val urlList = sg.com.selsadex.pdfdirector.utils.Utils.extractURL(externalUrl)
        if (urlList.isEmpty()) {
            isLaunchSeamlessLoginWebView = false;
        } else {
            // Any failure while checking the host falls back to the custom tab; malformed URLs are
            // also sent to Crashlytics, other errors only to Timber.
            isLaunchSeamlessLoginWebView = try {
                val currUrl = URL(urlList[0])

                val isSeamlessLoginHost =
                    activityContext.resources.getStringArray(R.array.hosts_for_seamless_login_webview)
                        .any { it -> isHostOrSubdomainOf(currUrl.host, it) }
                isSeamlessLoginHost
            } catch (ex: MalformedURLException) {
                Timber.i(externalUrl)
                sendCrashlyticsLog(ex)
                false
            } catch (ex: Exception) {
                Timber.i(externalUrl)
                Timber.e(ex)
                false
            }
        }

        if (isLaunchSeamlessLoginWebView) {
            SeamlessLoginWebViewActivity.launch(
                activityContext,
                externalUrl,
                loginManager.getJwtToken(),
                sectionTitle
            )
        } else {
            webViewUtil.launchCustomTab(activityContext, externalUrl)
        }
    }

    /**
     * Leading dots are removed from the configured domain, so ".foo.bar" matches "foo.bar" and
     * "m.foo.bar" but not "xfoo.bar", because a subdomain must end with a dot plus the base. A
     * blank entry matches no host.
     */
    private fun isHostOrSubdomainOf(host: String, domain: String): Boolean {
        val base = domain.trim().trimStart('.')
        if (base.isEmpty()) {
            return false
        }
        return host.equals(base, ignoreCase = true) ||
            host.endsWith(".$base", ignoreCase = true)
    }

    /**
     * Carries the same device and app fields as getLoginParams; the redirect URI is the deep-link
     * scheme and host from resources joined by "://".
     */
    fun makeOktaLoginRequest(): OAuthLoginRequest {
        val successTrue =
            applicationContext.getString(R.string.web_login_deeplink_scheme) + "://" + applicationContext.getString(
                R.string.web_login_deeplink_host
            )

        return OAuthLoginRequest(
            appName = ProductConfig.appName,
            appVersion = getAppVersionName(),
            deviceCode = if (isTabletForLogin) "TABLET" else "SPHONE",
            deviceId = getDeviceId(),
            deviceName = "${Build.MANUFACTURER}  ${Build.MODEL}",
            osName = getAndroidOSName(),
            osVersion = Build.VERSION.RELEASE,
            serviceCode = ProductConfig.serviceCode,
            redirectUri = successTrue
        )
    }

    /**
     * Turns the map into JSON and back so Gson fills NotificationPayload's fields by key; any
     * failure returns a default NotificationPayload.
     */
    fun parseNotificationPayload(mapData: Map<String, String>): NotificationPayload {
        return try {
            Gson().run { fromJson(toJson(mapData), NotificationPayload::class.java) }
        } catch (e: Exception) {
            NotificationPayload()
        }
    }

    /**
     * Picks a base link by utmType and then adds a device suffix; isOfferSub changes the base only
     * for MENU and PAYWALL, where it selects the trial-offer link.
     */
    fun subscriptionUrl(utmType: UtmType, isOfferSub: Boolean = false): String {
        val baseUtmUrl = when (utmType) {
            UtmType.MENU -> if (isOfferSub.not()) "https://subscribe.publisher.example/publications/?utm_campaign=subscription&utm_medium=publication&utm_source=app&utm_content=" + UtmType.MENU.value else "https://subscribe.publisher.example/promotions/trial-offer/?utm_campaign=trial_offer&utm_medium=publication&utm_source=paywall-app&utm_content=" + UtmType.MENU.value
            UtmType.PAYWALL -> if (isOfferSub.not()) "https://subscribe.publisher.example/publications/?utm_campaign=subscription&utm_medium=publication&utm_source=paywall-app&utm_content=" + UtmType.PAYWALL.value else "https://subscribe.publisher.example/promotions/trial-offer/?utm_campaign=trial_offer&utm_medium=publication&utm_source=paywall-app&utm_content=" + UtmType.PAYWALL.value
            UtmType.EPAPER -> "https://subscribe.publisher.example/publications/?utm_campaign=subscription&utm_medium=publication&utm_source=app&utm_content=" + UtmType.EPAPER.value
            UtmType.ONBOARD -> "https://subscribe.publisher.example/publications/?utm_campaign=subscription&utm_medium=publication&utm_source=app&utm_content=" + UtmType.ONBOARD.value
            UtmType.MYSPH_LOGIN -> "https://subscribe.publisher.example/publications/?utm_campaign=subscription&utm_medium=publication&utm_source=app&utm_content=" + UtmType.MYSPH_LOGIN.value
            UtmType.ZB_LOGIN -> "https://subscribe.publisher.example/promotions/trial-offer/?utm_campaign=trial_offer&utm_medium=publication&utm_source=paywall-app&utm_content=" + UtmType.ZB_LOGIN.value
            UtmType.FREE_ARTICLE_TOP -> "https://subscribe.publisher.example/publications/?utm_campaign=subscription&utm_medium=publication&utm_source=app&utm_content=" + UtmType.FREE_ARTICLE_TOP.value
            UtmType.FREE_SUBS -> "https://subscribe.publisher.example/publications/?utm_campaign=subscription&utm_medium=publication&utm_source=app&utm_content=" + UtmType.FREE_SUBS.value
            UtmType.FREE_END_OF_ARTICLE -> "https://subscribe.publisher.example/publications/?utm_campaign=subscription&utm_medium=publication&utm_source=app&utm_content=" + UtmType.FREE_END_OF_ARTICLE.value
            UtmType.PAY_END_OF_ARTICLE -> "https://subscribe.publisher.example/publications/?utm_campaign=subscription&utm_medium=publication&utm_source=app&utm_content=" + UtmType.PAY_END_OF_ARTICLE.value
        }
        // Every base link ends in a utm_content value, so the device type is appended to it after
        // a hyphen.
        val utmUrl = if (isTabletForLogin) {
            baseUtmUrl + "-" + UtmDeviceType.TABLET.value
        } else {
            baseUtmUrl + "-" + UtmDeviceType.PHONE.value
        }
        // Straits Times links use the universal device suffix plus a deviceId parameter; for
        // ZaoBao the MENU content value is swapped for a fixed button label; other publications
        // keep the device-specific link.
        return when (ProductConfig.publication) {
            Publication.StraitsTimes() -> baseUtmUrl + "-" + UtmDeviceType.UNIVERSAL.value + "&deviceId=" + getDeviceId()
            Publication.ZaoBao() -> {
                when (utmType) {
                    UtmType.MENU -> utmUrl.replace(UtmType.MENU.value, "subscribebutton-menu-bottomleft")
                    else -> utmUrl
                }
            }
            else -> {
                utmUrl
            }
        }
    }

    /**
     * Takes seconds since the epoch and multiplies by 1000 for Date's milliseconds, so 1 gives
     * 1000 ms.
     */
    fun getDateFromEpoch(timestamp: Long): Date = Date(timestamp * 1000)

    /**
     * "yes" only for a logged-out user on a paid article.
     */
    fun getPaywallHitValue(loginManager: LoginManager, articleDetail: ArticleDetail) =
        if (!loginManager.isUserLoggedIn() && articleDetail.isPaid) "yes"
        else "no"

    fun getPlatformValue() =
        if (isTablet()) {
            "tablet"
        } else {
            "phone"
        }

    fun getRandomUUID(): String =
        UUID.randomUUID().toString()

    /**
     * Phone and tablet builds use different realtime database hosts, chosen by the isTablet
     * resource.
     */
    fun getRealtimeDbUrl(): String {
        return if (Utils.isTablet()) {
            "https://realtime-tablet.database.example/"
        } else {
            "https://realtime-phone.database.example/"
        }
    }

    fun getStringResource(resId: Int): String = applicationContext.resources.getString(resId)

    /**
     * Returns the subscriber tag for the given user type
     */
    fun getSubscriberTag(userType: UserType): String = when (userType) {
        UserType.PAID -> "Y"
        UserType.LITE -> "Y"
        UserType.REGISTERED -> "R"
        else -> "N"
    }

    /**
     * Same grouping as getSubscriberTag: PAID and LITE both give "Subscriber", unmatched types
     * give "Anonymous".
     */
    fun getSubscriberType(userType: UserType)= when (userType) {
        UserType.PAID -> "Subscriber"
        UserType.LITE -> "Subscriber"
        UserType.REGISTERED -> "Registered"
        else -> "Anonymous"
    }

    /**
     * Throws IllegalArgumentException if inputStr is not in standard UUID form.
     */
    fun getUUIDFromString(inputStr: String): UUID = UUID.fromString(inputStr)

    /**
     * Reads the isTablet boolean resource, falling back to false when resources are null.
     */
    fun isTablet(): Boolean {
        val resources = applicationContext.resources
        return resources?.getBoolean(R.bool.isTablet) ?: false
    }

    /**
     * Read from a resource separate from isTablet, so the device code in login data and
     * subscription links can differ from the layout choice.
     */
    val isTabletForLogin: Boolean
        get() = applicationContext.resources.getBoolean(R.bool.isTabletForLogin)

    /**
     * Records the throwable in Crashlytics as a non-fatal report without stopping the app.
     */
    fun sendCrashlyticsLog(e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

}

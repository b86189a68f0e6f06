package sg.com.selsadex.platform.android.narada.core

import okhttp3.Interceptor

/**
 * The app's identity towards the push API: [publication] names the topic set, [deviceId] and
 * [versionName] go with every request. [pushApiBaseUrl] and [pushApiKey] reach the push API;
 * [jwtInterceptor] adds the signed-in user's token.
 */
data class AppSettings(
    val publication: String,
    val deviceId: String,
    val versionName: String,
    val pushApiBaseUrl: String,
    val pushApiKey: String,
    val jwtInterceptor: Interceptor = Interceptor { it.proceed(it.request()) },
    val enableLogger: Boolean = false,
)

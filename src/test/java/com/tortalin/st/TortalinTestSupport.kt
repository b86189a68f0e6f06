/*
 * Resets the app's static state and aims it at a test server before each test that needs it. start
 * sets the static singleton field of each listed class to null, clears AppConfig's instance,
 * empties STAppConfig's static mDefaultParams map, sets the base URL property and only then builds
 * and installs a new STAppConfig. This order lets no cached manager or default parameter from an
 * earlier test reach the new config. await idles the main looper, where background requests post
 * their results, and fails with an AssertionError if its condition still does not hold at the
 * deadline.
 */
package com.tortalin.st

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.tortalin.android.api.APIManager
import com.tortalin.android.app.AppConfig
import com.tortalin.st.app.STAppConfig
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.Shadows.shadowOf

/** Test plumbing for com.tortalin.st: fresh singletons per test, base URL at a MockWebServer. */
object TortalinTestSupport {
    /**
     * Each class is loaded with Class.forName and must declare a static field named singleton; a
     * missing class or field throws and fails the test.
     */
    private val singletons = listOf(
        "com.tortalin.android.cache.CacheStore", "com.tortalin.st.ldap.LDAPManager",
        "com.tortalin.st.api.ad.AdAPIManager", "com.tortalin.st.api.article.ArticleAPIManager",
        "com.tortalin.st.api.weather.WeatherAPIManager", "com.tortalin.st.api.stock.StockAPIManager",
        "com.tortalin.st.push.PushManager", "com.tortalin.st.analytics.NewsStats",
        "com.tortalin.st.analytics.NetRatings",
    )

    /**
     * The server's root URL, so API paths are appended to "/".
     */
    fun start(server: MockWebServer): STAppConfig = start(server.url("/").toString())

    fun start(baseUrl: String): STAppConfig {
        for (name in singletons) {
            val f = Class.forName(name).getDeclaredField("singleton")
            f.isAccessible = true
            // A null receiver, because the field is static.
            f.set(null, null)
        }
        val instance = AppConfig::class.java.getDeclaredField("instance")
        instance.isAccessible = true
        instance.set(null, null)
        val params = STAppConfig::class.java.getDeclaredField("mDefaultParams")
        params.isAccessible = true
        (params.get(null) as MutableMap<*, *>).clear()
        System.setProperty(APIManager.BASE_URL_PROPERTY, baseUrl)
        AppConfig.initConfig(STAppConfig(ApplicationProvider.getApplicationContext()))
        // Returns the config as the app reaches it through getSTAppConfig.
        return STAppConfig.getSTAppConfig()
    }

    /** Runs the main looper until the condition holds (background requests post their results there). */
    fun await(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Unlike a check-first loop, the looper is idled before every check, so results
            // already posted are handled before the first test of the condition.
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met in $timeoutMs ms")
    }
}

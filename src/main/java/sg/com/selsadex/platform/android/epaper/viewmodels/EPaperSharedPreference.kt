/*
 * Stores e-paper settings in the private "epaper_prefs" SharedPreferences file. Seen onboarding
 * items live in a string set that each mark call reads, extends and writes back. The page data map
 * is kept as one JSON string through the New Relic Gson wrapper and is fully rewritten on every
 * save. The show-onboarding flag is read once at construction and defaults to true.
 */
package sg.com.selsadex.platform.android.epaper.viewmodels

import android.content.Context
import android.content.SharedPreferences
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import unnamed.PageInfo
import unnamed.EPaperRepository

class EPaperSharedPreference(context: Context) :
    EPaperRepository {
    companion object {
        private const val EPAPER_ONBOARDING_SHARED_PREFS_LIST = "EPAPER_ONBOARDING_SHARED_PREFS_LIST"
        private const val SHOW_ONBOARDING_SCREEN_SHARED_PREFS_KEY = "show_onboarding_screen"
        private const val PAPER_BOY_PAGE_DATA_MAP = "paper_boy_page_data_map"
    }

    private val prefs: SharedPreferences =
        context.getSharedPreferences("epaper_prefs", Context.MODE_PRIVATE)

    // Read once when the preferences object is created
    private val showOnboardingScreen: Boolean =
        prefs.getBoolean(SHOW_ONBOARDING_SCREEN_SHARED_PREFS_KEY, true)

    /**
     * Marking an item that is already stored leaves the set unchanged; apply() updates memory at
     * once and writes to disk in the background.
     */
    override fun markOnboardingSeen(onboardingItem: String) {
        val updatedSet = getOnboardingItems().toMutableSet()
        updatedSet.add(onboardingItem)
        prefs.edit()
            .putStringSet(EPAPER_ONBOARDING_SHARED_PREFS_LIST, updatedSet)
            .apply()
    }

    /**
     * The list follows the stored set's iteration order, not the order in which items were marked.
     */
    override fun getOnboardingItems(): List<String> =
        prefs.getStringSet(
            EPAPER_ONBOARDING_SHARED_PREFS_LIST,
            emptySet()
        )?.toMutableList() ?: mutableListOf()

    private val notifications = NotificationManagerCompat.from(context)

    override fun isNotificationEnabled(): Boolean = notifications.areNotificationsEnabled()

    override fun isShowOnboardingScreen(): Boolean {
        return showOnboardingScreen
    }

    override fun savePageDataMap(pageDataMap: Map<String, List<PageInfo>>) {
        val gson = Gson()
        val data = GsonInstrumentation.toJson(gson, pageDataMap)
        prefs.edit().putString(PAPER_BOY_PAGE_DATA_MAP, data).apply()
    }

    override fun getPaperBoyPageDataMap(): Map<String, List<PageInfo>> {
        // An absent key gives an empty map without calling Gson.
        val data = prefs.getString(PAPER_BOY_PAGE_DATA_MAP, "") ?: ""
        return if (data.isNotEmpty()) {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the generic types, so Gson builds PageInfo
            // lists rather than plain maps.
            val type = object : TypeToken<Map<String, List<PageInfo>>>() {}.type
            GsonInstrumentation.fromJson(gson, data, type)
        } else {
            emptyMap()
        }
    }
}

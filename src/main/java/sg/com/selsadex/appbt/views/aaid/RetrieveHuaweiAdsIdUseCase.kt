/*
 * Reads the Huawei advertising id off the main thread and stores it in a private preferences file,
 * from which getAdsIdValue serves it without blocking. A user who limits ad tracking has any
 * stored id removed.
 */
package sg.com.selsadex.appbt.views.aaid

import android.content.Context
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The advertising id from Huawei's ads service, kept in the app's preferences; empty while none was read. */
class RetrieveHuaweiAdsIdUseCase : RetrieveAdsIdUseCase, KoinComponent {
    private val context: Context by inject()
    private val prefs by lazy { context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) }

    override suspend fun updateAdsId() {
        val info = withContext(Dispatchers.IO) {
            // runCatching turns any failure of the blocking call into null.
            runCatching { AdvertisingIdClient.getAdvertisingIdInfo(context) }.getOrNull()
        }
        // A failed read keeps the last stored id. Only a limit-tracking answer clears it, and a
        // non-limited answer without an id changes nothing.
        val id = info?.takeUnless { it.isLimitAdTrackingEnabled }?.id
        if (id != null) prefs.edit().putString(KEY_ADS_ID, id).apply()
        else if (info?.isLimitAdTrackingEnabled == true) prefs.edit().remove(KEY_ADS_ID).apply()
    }

    override fun getAdsIdValue(): String = prefs.getString(KEY_ADS_ID, "").orEmpty()

    private companion object {
        const val PREFS = "ads_id"
        const val KEY_ADS_ID = "ads_id"
    }
}

package sg.com.selsadex.moduleads

import android.content.Context
import org.prebid.mobile.Host
import org.prebid.mobile.PrebidMobile
import sg.com.selsadex.moduleads.listener.PrebidInitListener

/**
 * Points the Prebid SDK at the account and server host, then starts it; the result is logged by
 * [PrebidInitListener].
 */
object PrebidManager {
    fun init(context: Context, accountId: String, host: String) {
        PrebidMobile.setPrebidServerAccountId(accountId)
        PrebidMobile.setPrebidServerHost(Host.createCustomHost(host))
        PrebidMobile.initializeSdk(context.applicationContext, PrebidInitListener())
    }
}

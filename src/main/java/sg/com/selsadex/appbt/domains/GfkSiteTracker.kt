/*
 * Reports impressions through the S2S measurement agent. Each impression is tagged with a
 * subscriber status that the analytics helper derives from the logged-in user's type.
 */
package sg.com.selsadex.appbt.domains

import android.content.Context
import com.cyvinex.s2s.s2sagent.S2SAgent
import sg.com.selsadex.loginmodule.LoginManager

class GfkSiteTracker(
    context: Context,
    private val loginManager: LoginManager,
    private val analyticHelper: AnalyticHelper
) {
    private val s2sAgent = S2SAgent("https://sg-config.sensic.net/s2s-android.json", "YOUR_GFK_MEDIA_ID", context)
    /**
     * Each call sends one impression under the name "default", with a freshly built one-entry
     * property map.
     */
    fun sendTracker(){
        mutableMapOf<String, Any>(
            "subscriber" to analyticHelper.gfkSubscribeStatus(loginManager.getUserType())
        ).let {
            s2sAgent.impression("default", it)
        }
    }

}

/*
 * Reads splash-screen startup state. It returns two separately stored terms-acceptance flags from
 * SharedPreferences, each false when the key is absent. It also returns the splash prebid ad
 * configuration that remote config holds under "prebid_splash_ads".
 */
package sg.com.selsadex.appbt.views.splash

import android.content.Context
import android.content.SharedPreferences
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider
import sg.com.selsadex.appbt.model.PrebidAdsConfig

class SplashUseCase (
    private val sharedPreferences: SharedPreferences,
    private val remoteConfigProvider: RemoteConfigProvider
) {

    fun isHomeTncAccepted() : Boolean  {

        return sharedPreferences.getBoolean("is_home_tnc_accepted", false)
    }

    fun isTncAccepted() : Boolean  {

        return sharedPreferences.getBoolean("is_tnc_accepted", false)
    }

    fun getPrebidAdsConfig(context: Context): PrebidAdsConfig {
        return remoteConfigProvider.getPrebidAdsConfig(context,"prebid_splash_ads")
    }
}

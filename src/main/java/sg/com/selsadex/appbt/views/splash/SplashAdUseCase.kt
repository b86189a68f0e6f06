package sg.com.selsadex.appbt.views.splash

import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider
import sg.com.selsadex.loginmodule.LoginManager

/**
 * Splash Ads Manager
 *
 * Subscribers: Use 'subscriber_splash_ads_frequency'
 * Non-subscribers: Use 'non_subscriber_splash_ads_frequency'
 *
 **/

class SplashAdUseCase(
    private val remoteConfigProvider: RemoteConfigProvider,
    private val loginManager: LoginManager,
) {

    /**
     * The key depends on subscriber status at call time. The Long is narrowed by toInt(), so
     * values outside the Int range wrap.
     */
    fun getBackOffTiming(): Int {
        return if (loginManager.isSubscriber()){
            remoteConfigProvider.getLongValue("subscriber_splash_ads_frequency")
        }else{
            remoteConfigProvider.getLongValue("non_subscriber_splash_ads_frequency")
        }.toInt()
    }

    //non-subscribers always get splash ads; for subscribers the remote config decides
    fun isSplashAdsEnable(): Boolean {
        return if (loginManager.isSubscriber())  remoteConfigProvider.getBooleanValue("enable_splash_ads_for_sub") else true
    }

}

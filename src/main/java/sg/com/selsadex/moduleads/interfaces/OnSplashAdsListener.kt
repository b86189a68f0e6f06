package sg.com.selsadex.moduleads.interfaces

/**
 * Splash result: SplashAdsView.SUCCESS / ADS_CLOSED on load, or the error code (999 for the
 * timeout and the frequency cap).
 */
interface OnSplashAdsListener : BaseListener<Int>

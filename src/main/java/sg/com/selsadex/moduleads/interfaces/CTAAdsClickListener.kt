/*
 * Callback for taps on a custom template native ad, given the ad and the clicked item; both load
 * callbacks just defer to the base listener.
 */
package sg.com.selsadex.moduleads.interfaces

import com.google.android.gms.ads.formats.NativeCustomTemplateAd

interface CTAAdsClickListener : BaseListener<Any> {

    fun onAdsClick(
        nativeCustomTemplateAd: NativeCustomTemplateAd,
        clickedItem: String = ""
    )

    override fun onAdFailedToLoad(errorCode: Int) {
        super.onAdFailedToLoad(errorCode)
    }

    override fun onAdLoaded(result: Any) {
        super.onAdLoaded(result)
    }
}

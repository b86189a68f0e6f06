package sg.com.selsadex.webviewads

import android.widget.RelativeLayout
import androidx.lifecycle.MutableLiveData
import sg.com.selsadex.webviewads.model.ArticleDetailAdItem

/**
 * Loads the ad of one page container into its overlay slot and posts the ad's height to
 * [heightLiveData]; [destroyAd] releases it.
 */
interface NativeAdsCallback {
    fun loadAd(
        adItem: ArticleDetailAdItem,
        adContainer: RelativeLayout,
        heightLiveData: MutableLiveData<Int>,
        adsLoadedListener: AdsLoadedListener
    )

    fun destroyAd(elementId: String)
}

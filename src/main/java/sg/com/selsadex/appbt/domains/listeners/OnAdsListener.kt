package sg.com.selsadex.appbt.domains.listeners

import sg.com.selsadex.moduleads.BannerAdsView

/**
 * Receives the banners that the feed's ad holders build, so the adapter can reuse and destroy them.
 */
interface OnAdsListener {
    fun onDestroyBanner(adsBanner: BannerAdsView)
}

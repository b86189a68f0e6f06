/*
 * Wraps an Ad Manager banner view whose targeting is gathered on one shared request builder
 * through chained setters; begin() builds that request once and loads it, so every setter must run
 * before begin(). When a Prebid unit id was given, begin() first fetches header-bidding demand
 * using the view's current sizes and loads the banner from that callback. A successful load moves
 * the view into the layout from into(), makes the container visible and passes the view to the
 * listener, while a failure reports the error code and collapses a ConstraintLayout container.
 * destroy() releases the view and drops the references, after which every call does nothing.
 */
package sg.com.selsadex.moduleads

import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.welredor.android.Welredor
import com.welredor.android.ads.addWelredorTargeting
import org.prebid.mobile.BannerAdUnit
import org.prebid.mobile.TargetingParams
import sg.com.selsadex.moduleads.interfaces.OnAdsListener
import sg.com.selsadex.moduleads.util.AdsUtils

class BannerAdsView constructor(context: Context) {
    /**
     * Nullable because destroy() clears it; methods use safe calls, so they do nothing after
     * destroy().
     */
    private var adsView: AdManagerAdView? = null
    private var prebidAdUnit: BannerAdUnit? = null
    private val adRequestBuilder = AdManagerAdRequest.Builder()
    private var containerView: View? = null
    /**
     * Set true on the first successful load and never reset, so isShow() stays true after later
     * failures or destroy().
     */
    private var shown: Boolean = false
    private var listener: OnAdsListener? = null

    /**
     * If into() was never called, a loaded ad is not attached by onAdLoaded and the caller must
     * place it with setAdsView().
     */
    private var layout: RelativeLayout? = null

    init {
        adsView = AdManagerAdView(context.applicationContext)
        adsView!!.adListener = object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                listener?.onAdFailedToLoad(error.code)
                (containerView as? ConstraintLayout)?.maxHeight = 0
            }

            override fun onAdLoaded() {
                shown = true
                layout?.let { into ->
                    into.removeAllViews()
                    into.gravity = Gravity.CENTER
                    into.addView(adsView)
                    into.visibility = View.VISIBLE
                    containerView?.visibility = View.VISIBLE
                }
                listener?.onAdLoaded(adsView!!)
            }
        }
    }

    fun getAdUnitId(): String {
        // After destroy() adsView is null and this returns the text "null" rather than throwing.
        return adsView?.adUnitId.toString()
    }

    fun into(layout: RelativeLayout): BannerAdsView {
        this.layout = layout
        return this
    }

    fun isShow(): Boolean {
        return shown
    }

    fun setAdid(textAdid: String?): BannerAdsView {
        // A null id adds no test_adid targeting.
        if (textAdid != null) {
            adRequestBuilder.addCustomTargeting("test_adid", textAdid)
        }
        return this
    }

    fun setAdsView(adsLayout: RelativeLayout) {
        adsView?.let {
            // Removes all children of the old parent, not only the ad, before moving the view into
            // adsLayout.
            if (it.parent != null) {
                (it.parent as ViewGroup).removeAllViews()
            }
            adsLayout.removeAllViews()
            adsLayout.gravity = Gravity.CENTER
            adsLayout.addView(it)
        }
    }

    fun setContainer(adsContainerLayout: View?): BannerAdsView {
        containerView = adsContainerLayout
        return this
    }

    fun setCustomTargeting(title: String, body: String): BannerAdsView {
        adRequestBuilder.addCustomTargeting(title, body)
        // Only the value is also passed to Prebid as a user keyword; the key is sent only to Ad
        // Manager.
        TargetingParams.addUserKeyword(body)
        return this
    }

    fun setDfpPreview(textPreview: String?, defaultDfpPreview: String, isBetaBuild: Boolean): BannerAdsView {
        val testPreview = AdsUtils.getDfpPreview(textPreview, defaultDfpPreview, isBetaBuild)
        // No dfp_preview targeting is added when the helper returns null.
        testPreview?.let {
            adRequestBuilder.addCustomTargeting("dfp_preview", testPreview)
        }
        return this
    }

    fun setOnAdsListener(onAdsListener: OnAdsListener): BannerAdsView {
        listener = onAdsListener
        return this
    }

    fun setWelredorTargeting(welredor: Welredor): BannerAdsView {
        adRequestBuilder.addWelredorTargeting(welredor)
        return this
    }

    fun setPlid(textPlid: String?): BannerAdsView {
        if (textPlid != null) {
            adRequestBuilder.addCustomTargeting("test_plid", textPlid)
        }
        return this
    }

    fun setSizes(size: List<String>): BannerAdsView {
        val collection = AdsUtils.parseAdSize(size)
        // An empty parse result keeps the sizes already on the view.
        if (collection.isNotEmpty()) {
            adsView?.setAdSizes(*collection.toTypedArray())
        }
        return this
    }

    fun setAdUnitId(adUnitId: String?, prebidAdUnitId: String? = null): BannerAdsView {
        // Sizes are reset to these five on every call, so setSizes() or an adaptive setter must be
        // called after this one to take effect.
        adsView?.setAdSizes(AdSize.MEDIUM_RECTANGLE, AdSize.LARGE_BANNER, AdSize.BANNER, AdSize(1, 1), AdSize(300, 600))
        // A null or empty id leaves any earlier ad unit id in place.
        if (adUnitId.isNullOrEmpty().not()) {
            adsView?.adUnitId = adUnitId
        }
        if (prebidAdUnitId.isNullOrEmpty().not()) { //to use prebid
            // Created with a 0x0 primary size; the real sizes are added in begin().
            prebidAdUnit = BannerAdUnit(prebidAdUnitId, 0, 0)
        }
        return this
    }

    fun begin() {
        val request = adRequestBuilder.build()
        when (prebidAdUnit) {
            null -> adsView?.loadAd(request)
            else -> {
                prebidAdUnit?.let {
                    // The 1x1 size is not passed on to prebid
                    adsView?.adSizes?.forEach { s ->
                        if (s.width != 1 || s.height != 1) {
                            it.addAdditionalSize(s.width, s.height)
                        }
                    }
                    // The fetch result is ignored, so the banner loads whether or not Prebid
                    // returned demand.
                    it.fetchDemand(request) {
                        adsView?.loadAd(request)
                    }
                }
            }
        }
    }

    fun destroy() {
        adsView?.destroy()
        // The view is destroyed first and then detached, so the layout no longer holds a dead
        // view.
        if (adsView?.parent != null) {
            (adsView?.parent as ViewGroup).removeView(adsView)
        }
        adsView = null
        listener = null
        layout = null
    }

    fun enableAnchoredAdaptiveAd(): BannerAdsView {
        adsView?.let { view ->
            val adWidth: Int = computeAdWidth(view)
            val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(view.context, adWidth)
            // Replaces all earlier sizes with the single anchored adaptive size.
            view.setAdSizes(adSize)
        }
        return this
    }

    fun enableInlineAdaptiveAd(): BannerAdsView {
        adsView?.let {
            val adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(it.context, computeAdWidth(it))
            // Offers BANNER as a second size next to the inline adaptive size.
            it.setAdSizes(adSize, AdSize.BANNER)
        }
        return this
    }

    companion object {
        const val SAMPLE = "/6499/example/banner"

        /**
         * Converts the screen width to dp and subtracts the side spacing; for 1080 px at density
         * 2.75 with a spacing of 16, 392.7 minus 16 gives 376.7, which truncates to 376.
         */
        private fun computeAdWidth(adView: AdManagerAdView): Int {
            val dm: DisplayMetrics = AdsUtils.getDisplayMetrics(adView.context)
            val adWidthPixels = dm.widthPixels
            val density = dm.density
            return (adWidthPixels / density - adView.context.resources.getInteger(R.integer.ads_side_spacing).toFloat()).toInt()
        }
    }
}

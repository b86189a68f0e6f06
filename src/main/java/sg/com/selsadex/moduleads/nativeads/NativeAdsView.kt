/*
 * Loads one Google Ad Manager custom template native ad and hands it to a subclass to draw.
 * Callers chain the setters to give the unit id, template id, container and targeting, then call
 * loadAd. loadAd builds a fresh AdLoader, registers the template handler and sends the request.
 * The unit id and template id are lateinit, so both must be set before loadAd runs. The loaded ad
 * is kept so destroy can release it, and a failed load hides the container and releases it too.
 */
package sg.com.selsadex.moduleads.nativeads

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.core.text.HtmlCompat

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder
import com.google.android.gms.ads.formats.NativeCustomTemplateAd

import sg.com.selsadex.moduleads.interfaces.CTAAdsClickListener

abstract class NativeAdsView(val context: Context) {
    private lateinit var adUnitId: String
    private lateinit var adLoadBuilder: AdLoader.Builder
    private var adContainer: ViewGroup? = null
    private lateinit var adTemplateId: String
    private var adRequestBuilder: Builder? = null
    private var customTemplateAd: NativeCustomTemplateAd? = null
    var adClickListener: CTAAdsClickListener? = null

    /**
     * Releases the held ad and drops the container, so a later successful load draws nothing until
     * setAdContainer is called again.
     */
    fun destroy() {
        customTemplateAd?.destroy()
        customTemplateAd = null
        adContainer = null
    }

    /**
     * Ad text may contain HTML and is reduced to plain text, so "a &amp; b" becomes "a & b". Empty
     * text returns an empty string.
     */
    fun getAdTextEscapedHtml(adCustomTemplateAd: NativeCustomTemplateAd, variable: String): String {
        val text = adCustomTemplateAd.getText(variable)
        return if (!text.isNullOrEmpty()) {
            HtmlCompat.fromHtml(text.toString(), 0).toString()
        } else {
            ""
        }
    }

    fun loadAd() {
        adLoadBuilder = getAdLoaderBuilder()
        adLoadBuilder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // The container is hidden first, because destroy then clears the reference to it.
                adContainer?.visibility = View.GONE
                destroy()
            }
        })
        adLoadBuilder.forCustomTemplateAd(
            adTemplateId,
            { ad ->
                customTemplateAd?.destroy()
                // The previous ad was released just above, so only the newest ad is held.
                customTemplateAd = ad
                // With no container set, the ad is kept but not shown.
                adContainer?.let { container ->
                    displayCustomTemplate(
                        context = context,
                        adContainer = container,
                        adCustomTemplateAd = ad
                    )
                }
            }, null
        )
        provideAdRequestBuilder().build().run {
            adLoadBuilder.build().loadAd(this)
        }
    }

    /**
     * Lazily creates one request builder shared by addCustomTargeting and every loadAd, so
     * targeting added earlier carries into each later request.
     */
    fun provideAdRequestBuilder(): Builder {
        if (adRequestBuilder == null) {
            adRequestBuilder = Builder()
        }
        return adRequestBuilder!!
    }

    abstract fun displayCustomTemplate(
        context: Context,
        adContainer: ViewGroup,
        adCustomTemplateAd: NativeCustomTemplateAd
    )

    fun getAdLoaderBuilder(): AdLoader.Builder = AdLoader.Builder(context, adUnitId)

    fun addCustomTargeting(key: String, value: String): NativeAdsView {
        provideAdRequestBuilder().addCustomTargeting(key, value)
        return this
    }

    fun setAdContainer(adContainer: ViewGroup): NativeAdsView {
        this.adContainer = adContainer
        return this
    }

    fun setAdTemplateId(templateId: String): NativeAdsView {
        this.adTemplateId = templateId
        return this
    }

    fun setAdUnitId(adUnitId: String): NativeAdsView{
        this.adUnitId = adUnitId
        return this
    }

    fun setAdsClickListener(listener: CTAAdsClickListener): NativeAdsView {
        adClickListener = listener
        return this
    }

}

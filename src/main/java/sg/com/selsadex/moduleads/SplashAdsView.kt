/*
 * Loads a full-screen interstitial and shows it as soon as it arrives, with this object serving as
 * its own load callback. begin() starts a timeout timer, unless the test deeplink flag is set,
 * then requests an ad only in beta or when enough minutes have passed since the last stored show
 * time; otherwise it reports ERROR_TIME at once. The timer, onAdLoaded and onAdFailedToLoad
 * coordinate through the timer, timedOut and listener fields, so whichever finishes first stops
 * the others from reporting again. On success the show time is saved, the ad is shown and the
 * listener receives SUCCESS, then ADS_CLOSED when the ad is dismissed.
 */
package sg.com.selsadex.moduleads

import android.app.Activity
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.welredor.android.Welredor
import com.welredor.android.ads.addWelredorTargeting
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import org.prebid.mobile.BannerAdUnit
import sg.com.selsadex.moduleads.interfaces.OnSplashAdsListener
import sg.com.selsadex.moduleads.util.AdsPref
import sg.com.selsadex.moduleads.util.AdsUtils

class SplashAdsView constructor(
    private val activity: Activity,
    private val beta: Boolean,
    private val adFrequency: Int,
    private val splashEnabled: Boolean,
    private val adsTestDeeplink: Boolean
) : AdManagerInterstitialAdLoadCallback() {
    private val adsPref = AdsPref(activity)
    private var interstitialAd: AdManagerInterstitialAd? = null
    private var timer: Timer? = null
    /**
     * Set only by the timeout; it makes onAdLoaded discard an ad that arrives too late.
     */
    private var timedOut = false
    /**
     * The timeout is 20 s in beta builds and 3 s otherwise.
     */
    private var timeoutMillis = if (beta) 20000L else 3000L

    /**
     * Empty until setAdUnitId() is called, which must happen before begin().
     */
    private var adUnitId: String = ""
    private var prebidAdUnit: BannerAdUnit? = null
    private var listener: OnSplashAdsListener? = null
    private val adRequestBuilder = AdManagerAdRequest.Builder()

    companion object {
        // Result codes handed to the listener; ERROR_TIME covers both a timeout and a load skipped
        // by frequency.
        const val ERROR_TIME = 999
        const val ADS_CLOSED = 1
        const val SUCCESS = 0
        const val ADS_CLICK = 2
        const val ADS_LEFT_APP = 3
        const val ADS_OPEN = 4
        const val SAMPLE = "/6499/example/interstitial"
    }

    fun begin() {
        // With the test deeplink flag set no timer runs, so the load may wait without limit.
        if (!adsTestDeeplink) {
            // Reports a timeout if the ad does not arrive in time
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // Runs on the UI thread so it does not race the load callbacks over timer,
                    // timedOut and listener.
                    activity.runOnUiThread {
                        // A null timer means the load has already finished, failed or been
                        // skipped, so no timeout is reported.
                        if (timer == null) return@runOnUiThread
                        timedOut = true
                        listener?.onAdFailedToLoad(ERROR_TIME)
                        timer = null
                        interstitialAd = null
                        // Clearing the listener keeps any later callback from reporting to the
                        // caller.
                        listener = null
                    }
                }
            }, timeoutMillis)
        }

        val request = adRequestBuilder.build()
        var isFrequencyHit = false
        // When splash ads are disabled the frequency check never passes, so ads load only in beta.
        if (splashEnabled) {
            val previousTimeInMills = adsPref.getSplashAdsLastRefreshTime()
            val currentTimeInMillis = Calendar.getInstance().timeInMillis
            val diffInMills = currentTimeInMillis - previousTimeInMills
            val elapsedMinutes = TimeUnit.MILLISECONDS.toMinutes(diffInMills)
            // For a last show 25 minutes ago and adFrequency 30, 25 < 30 gives no load and an
            // immediate ERROR_TIME.
            if (elapsedMinutes >= adFrequency) {
                isFrequencyHit = true
            }
        }
        if (isFrequencyHit || beta) {
            if (prebidAdUnit != null) {
                // The Prebid result is ignored, and the interstitial loads once the fetch
                // completes.
                prebidAdUnit?.fetchDemand(request) {
                    AdManagerInterstitialAd.load(activity, adUnitId, request, this)
                }
            } else {
                AdManagerInterstitialAd.load(activity, adUnitId, request, this)
            }
        } else {
            // Cancelling the timer here stops the timeout from sending a second ERROR_TIME.
            timer?.cancel()
            timer = null
            listener?.onAdFailedToLoad(ERROR_TIME)
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // Stopping the timer keeps a timeout from firing after this failure has been reported.
        timer?.cancel()
        timer = null
        listener?.onAdFailedToLoad(error.code)
    }

    override fun onAdLoaded(adManagerInterstitialAd: AdManagerInterstitialAd) {
        // A late ad is neither shown nor recorded, and the listener was already told ERROR_TIME.
        if (timedOut) return
        timer?.cancel()
        timer = null
        interstitialAd = adManagerInterstitialAd
        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                listener?.onAdLoaded(ADS_CLOSED)
                interstitialAd = null
                listener = null
            }
        }
        // Recorded before showing, which starts the next frequency window from now.
        adsPref.setSplashAdsLastRefreshTime(Calendar.getInstance().timeInMillis)
        interstitialAd?.show(activity)
        // SUCCESS comes right after show(); ADS_CLOSED follows from the dismissal callback.
        listener?.onAdLoaded(SUCCESS)
    }

    fun setDfpPreview(textPreview: String?, defaultDfpPreview: String): SplashAdsView {
        AdsUtils.getDfpPreview(textPreview, defaultDfpPreview, beta)?.run {
            adRequestBuilder.addCustomTargeting("dfp_preview", this)
        }
        return this
    }

    fun setAdUnitId(adUnitId: String): SplashAdsView {
        this.adUnitId = adUnitId
        return this
    }

    fun setPrebidAdUnitId(prebidAdUnitId: String): SplashAdsView {
        // Created with a 0x0 primary size; setSizes() adds the real sizes.
        prebidAdUnit = BannerAdUnit(prebidAdUnitId, 0, 0)
        return this
    }

    fun setCustomTargeting(key: String, value: String): SplashAdsView {
        adRequestBuilder.addCustomTargeting(key, value)
        return this
    }

    fun setSizes(size: List<String>): SplashAdsView {
        // Sizes go only to the Prebid unit, so setPrebidAdUnitId() must come first; 1x1 is
        // skipped, and the interstitial request itself is unchanged.
        AdsUtils.parseAdSize(size).forEach { s ->
            if (s.width != 1 || s.height != 1) {
                prebidAdUnit?.addAdditionalSize(s.width, s.height)
            }
        }
        return this
    }

    fun setWelredorTargeting(welredor: Welredor): SplashAdsView {
        adRequestBuilder.addWelredorTargeting(welredor)
        return this
    }

    fun setPlid(textPlid: String?): SplashAdsView {
        textPlid?.let {
            adRequestBuilder.addCustomTargeting("test_plid", it)
        }
        return this
    }

    fun setAdid(textAdid: String?): SplashAdsView {
        textAdid?.let {
            adRequestBuilder.addCustomTargeting("test_adid", textAdid)
        }
        return this
    }

    fun setOnAdsListener(onAdsListener: OnSplashAdsListener): SplashAdsView {
        listener = onAdsListener
        return this
    }
}

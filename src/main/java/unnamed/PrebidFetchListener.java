/*
 * Completion callback for a Prebid demand fetch on a banner. When the fetch finishes, it loads the
 * prepared request into the banner's current ad view, unless the banner has been collected,
 * disposed or has timed out. The banner is held only through a WeakReference, and the two ids are
 * used only in the log line.
 */
package unnamed;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.lang.ref.WeakReference;

import org.prebid.mobile.OnCompleteListener;
import org.prebid.mobile.ResultCode;

public final class PrebidFetchListener
        implements OnCompleteListener {
    public final WeakReference bannerRef;
    public final String adUnitId;
    public final String placementId;
    public final AdManagerAdRequest request;

    public PrebidFetchListener(WeakReference bannerRef,
                               String adUnitId,
                               String placementId,
                               AdManagerAdRequest request) {
        this.bannerRef = bannerRef;
        this.adUnitId = adUnitId;
        this.placementId = placementId;
        this.request = request;
    }

    @Override
    public void onComplete(ResultCode resultCode) {
        // If the banner has been garbage-collected, the callback does nothing.
        AdsBannerView banner = (AdsBannerView) this.bannerRef.get();
        if (banner != null) {
            if (AdsBannerView.isDisposed(banner)) {
                return;
            }

            if (AdsBannerView.isTimedOut(banner)) {
                return;
            }

            // The ad is loaded whatever the result code is; the result is only logged.
            LogInstrumentation.i("Ads", "[Prebid] banner fetchDemand: adUnitId=" + this.adUnitId + " placementId=" + this.placementId + " result=" + resultCode.name());
            // The view is read when the fetch completes, not when it started, so a view nulled by
            // dispose in the meantime is not loaded.
            AdManagerAdView view = AdsBannerView.getAdView(banner);
            if (view != null) {
                view.loadAd(this.request);
            }

        }
    }
}

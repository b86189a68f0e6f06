// Stand-in for Google Ad Manager's banner view (outside code): it serves no paid ad; a load succeeds
// with an empty view of the first size and reports onAdLoaded, so the app's own flow runs.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class AdManagerAdView extends FrameLayout {
    private AdListener adListener;
    private AdSize[] adSizes;
    private String adUnitId;
    private AdManagerAdRequest lastRequest;
    private AppEventListener appEventListener;

    public AdManagerAdView(Context context) { super(context); }

    public void setAdListener(AdListener listener) { adListener = listener; }
    public AdListener getAdListener() { return adListener; }
    public void setAdSizes(AdSize... sizes) { adSizes = sizes; }
    public AdSize[] getAdSizes() { return adSizes; }
    public AdSize getAdSize() { return adSizes == null || adSizes.length == 0 ? null : adSizes[0]; }
    public void setAppEventListener(AppEventListener listener) { appEventListener = listener; }
    public void setAdUnitId(String id) { adUnitId = id; }
    public String getAdUnitId() { return adUnitId; }
    public AdManagerAdRequest getLastRequest() { return lastRequest; }

    public void loadAd(AdManagerAdRequest request) {
        lastRequest = request;
        if (adListener != null) adListener.onAdLoaded();
    }

    public void destroy() { adListener = null; }
}

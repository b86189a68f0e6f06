// Stand-in for Google Ad Manager's interstitial load callback (outside code).
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.LoadAdError;

public abstract class AdManagerInterstitialAdLoadCallback {
    public void onAdLoaded(AdManagerInterstitialAd ad) {}
    public void onAdFailedToLoad(LoadAdError error) {}
}

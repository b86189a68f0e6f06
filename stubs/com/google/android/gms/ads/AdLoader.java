// Stand-in for Google Mobile Ads' AdLoader (outside code): no paid ad is served; a load hands each
// registered custom template an empty ad (no text, no images), so the app's own display code runs.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) { this.builder = builder; }

    public void loadAd(AdManagerAdRequest request) {
        // Every registered template gets an ad, synchronously inside this call; the SDK delivers
        // one ad per loadAd, later, after a network round trip, and reports failures to
        // onAdFailedToLoad.
        for (Map.Entry<String, NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener> e : builder.templates.entrySet()) {
            e.getValue().onCustomTemplateAdLoaded(new EmptyTemplateAd(e.getKey()));
        }
        if (builder.adListener != null) builder.adListener.onAdLoaded();
    }

    /** The old request type: loads the same way; app-install and content ads never come (no ad server). */
    public void loadAd(com.google.android.gms.ads.doubleclick.PublisherAdRequest request) {
        loadAd((AdManagerAdRequest) null);
    }

    public static class Builder {
        private final Map<String, NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener> templates = new LinkedHashMap<>();
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {}

        public Builder forCustomTemplateAd(String templateId,
                                           NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener listener,
                                           NativeCustomTemplateAd.OnCustomClickListener clickListener) {
            // The click listener is dropped here, so custom clicks never reach it.
            templates.put(templateId, listener);
            return this;
        }

        public Builder forAppInstallAd(com.google.android.gms.ads.formats.NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            return this;
        }

        public Builder forContentAd(com.google.android.gms.ads.formats.NativeContentAd.OnContentAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() { return new AdLoader(this); }
    }

    private static class EmptyTemplateAd implements NativeCustomTemplateAd {
        private final String templateId;

        EmptyTemplateAd(String templateId) { this.templateId = templateId; }

        @Override public CharSequence getText(String asset) { return ""; }
        @Override public NativeAd.Image getImage(String asset) { return null; }
        @Override public VideoController getVideoController() { return null; }
        @Override public com.google.android.gms.ads.formats.MediaView getVideoMediaView() { return null; }
        @Override public List<String> getAvailableAssetNames() { return new ArrayList<>(); }
        @Override public String getCustomTemplateId() { return templateId; }
        @Override public void performClick(String asset) {}
        @Override public void recordImpression() {}
        @Override public DisplayOpenMeasurement getDisplayOpenMeasurement() { return null; }
        @Override public void destroy() {}
    }
}

/*
 * Fills Google Mobile Ads native ad layouts with the content of a loaded ad. Each of the three
 * static methods takes an ad and a container view, and logs and returns early if either is null.
 * The two format-specific methods then register the child views they find by fixed resource ids as
 * asset views, copy the ad's text and images into them, and bind the ad last. The custom-template
 * method instead looks up one image view itself and wires its impression and click by hand.
 */
package com.selsadex.nativeadsmodule;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

import java.util.List;

/**
 * Util class for displaying different types of Native ads
 */

public class NativeAdUtil {

    /**
     * An asset view whose id is absent from the layout is skipped, so one method serves layouts
     * that show only some assets. Views that are present must match the casts below (TextView,
     * Button, ImageView, RatingBar), or a ClassCastException follows.
     */
    public static void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                                final NativeAppInstallAdView adView) {
        if (adView == null) {
            Log.e("NATIVEAD", "adview null error 1704");
            return;
        }

        if (nativeAppInstallAd == null) {
            Log.e("NATIVEAD", "nativeAppInstallAd null error 17042");
            return;
        }

        // Registering comes before filling because the fill steps read the views back through the
        // adView getters. A view only gets content if it was registered here.
        if (adView.findViewById(R.id.appinstall_headline) != null)
            adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));

        if (adView.findViewById(R.id.appinstall_image) != null)
            adView.setImageView(adView.findViewById(R.id.appinstall_image));

        if (adView.findViewById(R.id.appinstall_body) != null)
            adView.setBodyView(adView.findViewById(R.id.appinstall_body));

        if (adView.findViewById(R.id.appinstall_call_to_action) != null)
            adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));

        if (adView.findViewById(R.id.appinstall_app_icon) != null)
            adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

        if (adView.findViewById(R.id.appinstall_price) != null)
            adView.setPriceView(adView.findViewById(R.id.appinstall_price));

        if (adView.findViewById(R.id.appinstall_stars) != null)
            adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        if (adView.findViewById(R.id.appinstall_store) != null)
            adView.setStoreView(adView.findViewById(R.id.appinstall_store));


        if (adView.getHeadlineView() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        }

        if (adView.getBodyView() != null) {
            ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        }

        if (adView.getPriceView() != null) {
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (adView.getStoreView() != null) {
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        if (adView.getCallToActionView() != null) {
            ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        }

        if (adView.getIconView() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        }

        // Star rating is optional on app install ads; when it is absent, the RatingBar keeps
        // whatever rating the layout already gave it.
        if (adView.getStarRatingView() != null && nativeAppInstallAd.getStarRating() != null) {
            ((RatingBar) adView.getStarRatingView()).setRating((nativeAppInstallAd.getStarRating().floatValue()));
        }

        // Only the first image of the list is shown; an empty list leaves the main ImageView as it
        // was.
        List<NativeAd.Image> images = nativeAppInstallAd.getImages();
        if (images.size() > 0) {
            if (adView.getImageView() != null) {
                ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
            }
        }

        // Binding is the last step so the SDK attaches the ad to the fully registered and filled
        // views, which it uses for click and impression tracking.
        adView.setNativeAd(nativeAppInstallAd);
    }


    /**
     * Uses the same register, fill, then bind order as populateAppInstallAdView, with contentad_
     * ids. Content ads have no price, store, icon or rating views, but they add logo and
     * advertiser views.
     */
    public static void populateContentAdView(NativeContentAd nativeContentAd,
                                             final NativeContentAdView adView) {
        if (adView == null) {
            Log.e("NATIVEAD", "adview null error 1705");
            return;
        }

        if (nativeContentAd == null) {
            Log.e("NATIVEAD", "nativeContentAd null error 17052");
            return;
        }

        if (adView.findViewById(R.id.contentad_headline) != null)
            adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));

        if (adView.findViewById(R.id.contentad_image) != null)
            adView.setImageView(adView.findViewById(R.id.contentad_image));

        if (adView.findViewById(R.id.contentad_body) != null)
            adView.setBodyView(adView.findViewById(R.id.contentad_body));

        if (adView.findViewById(R.id.contentad_call_to_action) != null)
            adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));

        if (adView.findViewById(R.id.contentad_logo) != null)
            adView.setLogoView(adView.findViewById(R.id.contentad_logo));

        if (adView.findViewById(R.id.contentad_advertiser) != null)
            adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));


        if (adView.getHeadlineView() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        }

        if (adView.getBodyView() != null) {
            ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        }

        if (adView.getCallToActionView() != null) {
            ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        }

        if (adView.getAdvertiserView() != null) {
            ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        }

        List<NativeAd.Image> images = nativeContentAd.getImages();

        // Unlike the app install path, a null image list is tolerated here and simply leaves the
        // image view untouched.
        if (images != null && images.size() > 0) {
            if (adView.getImageView() != null) {
                ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
            }
        }

        NativeAd.Image logoImage = nativeContentAd.getLogo();

        // A missing logo sets the logo view to GONE so it takes no layout space instead of showing
        // an empty image.
        if (logoImage != null) {
            if (adView.getLogoView() != null) {
                ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            }
        }else if (adView.getLogoView() != null) {
            adView.getLogoView().setVisibility(View.GONE);
        }

        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Custom template ads have no dedicated ad view class here, so this method finds the adImage
     * child itself, reports the impression and forwards clicks by asset name.
     */
    public static void populateCustomAdView(final NativeCustomTemplateAd nativeCustomTemplateAd, RelativeLayout nativeLayout) {
        if (nativeLayout == null) {
            Log.e("NATIVEAD", "adview null error 1706");
            return;
        }

        if (nativeCustomTemplateAd == null) {
            Log.e("NATIVEAD", "nativeCustomTemplateAd null error 17062");
            return;
        }

        ImageView adImage = (ImageView) nativeLayout.findViewById(R.id.adImage);
        // The impression is recorded as soon as both arguments are non-null, even when the layout
        // has no adImage view or the ad has no asset named Image.
        nativeCustomTemplateAd.recordImpression();
        NativeAd.Image image = nativeCustomTemplateAd.getImage("Image");
        if (adImage != null && image != null) {
            adImage.setImageDrawable(image.getDrawable());
        }
        if (adImage != null) {
            // Clicks are reported to the SDK under the same Image asset name used to fetch the
            // drawable. The listener captures the ad, which is why the parameter is final.
            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeCustomTemplateAd.performClick("Image");
                }
            });
        }
    }

}

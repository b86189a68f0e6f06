/*
 * Once a banner ad loads, moves the activity's bannerAdView into its banner container, detaching
 * it from any earlier parent first. If that view is null, the container is hidden instead.
 */
package com.selsadex.straitstimes.views.activities;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener{
    final DetailArticleActivity activity;

    BannerAdListener(DetailArticleActivity articleActivity) {
        super();
        activity = articleActivity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (activity.bannerAdView!= null) {
            // A view can have only one parent, so addView would throw if the banner were still
            // attached elsewhere.
            if (activity.bannerAdView.getParent()!=null) {
                ((ViewGroup) (activity.bannerAdView.getParent())).removeViewInLayout(activity.bannerAdView);
            }
            activity.mBannerLayout.addView(activity.bannerAdView);
        } else {
            activity.mBannerLayout.setVisibility(View.GONE);
        }
    }
}

/*
 * When an ad loads, moves the activity's banner view into its banner container and shows the
 * container, or hides the container when no banner view exists; a failed load only calls super.
 */
package com.selsadex.straitstimes.views.activities;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

class OutbrainBannerAdListener extends AdListener {
    final OutbrainArticleActivity activity;

    OutbrainBannerAdListener(final OutbrainArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(final int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        if (activity.bannerAdView != null) {
            // The banner is detached from any current parent first, because addView throws when a
            // view already has a parent.
            if (activity.bannerAdView.getParent() != null) {
                ((ViewGroup) activity.bannerAdView.getParent()).removeViewInLayout(activity.bannerAdView);
            }

            activity.mBannerLayout.addView(activity.bannerAdView);
            activity.mBannerLayout.setVisibility(View.VISIBLE);
        } else {
            activity.mBannerLayout.setVisibility(View.GONE);
        }
    }
}

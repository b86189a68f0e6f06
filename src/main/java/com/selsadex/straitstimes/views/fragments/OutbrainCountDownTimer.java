/*
 * When the countdown finishes and a network is available, requests recommendations for the
 * fragment's article URL and hands the response to RecommendationsCallback. The timer reads and
 * writes the fragment's package-visible fields directly, and onTick does nothing.
 */
package com.selsadex.straitstimes.views.fragments;

import android.os.CountDownTimer;

import com.fentario.OBSDK.FetchRecommendations.OBRequest;
import com.fentario.OBSDK.Outbrain;
import com.selsadex.straitstimes.views.custom.util.Util;

class OutbrainCountDownTimer extends CountDownTimer {
    final DetailArticleFragment fragment;

    OutbrainCountDownTimer(DetailArticleFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        if (Util.isNetworkAvailable(fragment.getActivity())) {
            try {
                // Setting the flag before the request means a second timer finishing later will
                // not fetch again, even if this request fails.
                if (!fragment.mIsOBRecommendationLoaded) {
                    fragment.mIsOBRecommendationLoaded = true;
                    OBRequest request = new OBRequest(fragment.mArticle.getArticleURL(), "SDK_7");
                    Outbrain.fetchRecommendations(request, new RecommendationsCallback(this));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}

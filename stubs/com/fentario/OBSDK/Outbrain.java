// Stand-in for the recommendations SDK (outside code, not served): entry point. This stand-in has no
// recommendations service, so every fetch ends in the listener's failure callback.
package com.fentario.OBSDK;

import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.FetchRecommendations.OBRequest;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;

public final class Outbrain {
    private Outbrain() {
    }

    public static void fetchRecommendations(OBRequest request, RecommendationsListener listener) {
        listener.onOutbrainRecommendationsFailure(
                new IllegalStateException("No recommendations service for widget " + request.getWidgetId()));
    }

    public static String getUrl(OBRecommendation recommendation) {
        return recommendation.getUrl();
    }
}

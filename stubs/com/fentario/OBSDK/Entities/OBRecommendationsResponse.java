// Stand-in for the recommendations SDK (outside code, not served): the recommendations of one fetch.
package com.fentario.OBSDK.Entities;

import java.util.ArrayList;
import java.util.List;

public class OBRecommendationsResponse {
    private final List<OBRecommendation> all;

    public OBRecommendationsResponse(List<OBRecommendation> all) {
        this.all = new ArrayList<>(all);
    }

    public List<OBRecommendation> getAll() {
        return all;
    }
}

package com.selsadex.straitstimes.util;

import org.json.JSONObject;

/**
 * The class which implements this interface can be sent as a tracking event
 *
 */
public interface Trackable {

    /**
     * Returns a Trackable so that calls can be chained before sendDataPoint.
     */
    Trackable configure(JSONObject dataPoints);

    Trackable setData(JSONObject data);

    void sendDataPoint();
}

/*
 * Sends a debug tracking event with a fixed name through EventTracker's helper, building the event
 * and its attributes from the given map and flag request. Null arguments fail before the try
 * block. Any Exception raised while building or sending is swallowed, so it never reaches the
 * caller.
 */
package unnamed;

import alias.EventTracker;

import java.util.Map;

public abstract class VwoDebugLogger {
    public static final void logDebug(Map map, FlagRequest flagRequest) {
        map.getClass();
        flagRequest.getClass();
        try {
            EventTracker.TrackingHelper trackingHelper = EventTracker.helper;
            String name = "vwo_sdkDebug";
            trackingHelper.sendEvent(trackingHelper.createEvent(name, null, null, flagRequest, false, 0), trackingHelper.buildAttributes(map, flagRequest), flagRequest, name);
        } catch (Exception exception) {}
    }
}

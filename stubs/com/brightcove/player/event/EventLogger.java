// Stand-in for the Brightcove Player SDK's EventLogger (the vendor SDK is not served by any
// registry): logs the emitter's events under the given tag when debugging is on.
package com.brightcove.player.event;

import android.util.Log;

public class EventLogger {

    public EventLogger(EventEmitter emitter, boolean debugOn, String tag) {
        if (debugOn) {
            for (String type : new String[]{"play", "pause", "completed", "error", "adsRequestForVideo"}) {
                emitter.on(type, event -> Log.d(tag, event.getType()));
            }
        }
    }
}

// Stand-in for the AT Internet analytics SDK (com.atinternet.tracker is not served): hits are not
// sent anywhere; the tracker keeps them in memory as readable strings.
package com.atinternet.tracker;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

public class ATInternet extends ContextWrapper {

    private final Map<String, Tracker> trackers = new HashMap<>();

    public ATInternet(Context base) {
        super(base);
    }

    public Tracker getTracker(String name, Map<String, Object> configuration) {
        Tracker tracker = trackers.get(name);
        if (tracker == null) {
            tracker = new Tracker(configuration);
            trackers.put(name, tracker);
        }
        return tracker;
    }
}

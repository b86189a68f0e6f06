// Stand-in for the Singular attribution SDK (not served by any registry). An analytics service:
// it keeps the events of this run in memory and sends nothing.
package com.singular.sdk;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public final class Singular {
    private static SingularConfig config;
    private static final List<String> events = new ArrayList<>();

    private Singular() {
    }

    public static boolean init(Context context, SingularConfig singularConfig) {
        config = singularConfig;
        return true;
    }

    public static boolean event(String name) {
        return record(name, null);
    }

    public static boolean eventJSON(String name, JSONObject args) {
        return record(name, args);
    }

    private static synchronized boolean record(String name, JSONObject args) {
        if (config == null) {
            return false;
        }
        events.add(args == null ? name : name + " " + args);
        return true;
    }

    /** The events recorded since start, each as "name" or "name {json}". */
    public static synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}

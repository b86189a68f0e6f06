// Stand-in for the Brightcove Player SDK's Video (the vendor SDK is not served by any registry).
package com.brightcove.player.model;

import java.util.HashMap;
import java.util.Map;

/** A video with its properties (id, name, duration...). */
public class Video {
    private final Map<String, Object> properties;

    public Video(Map<String, Object> properties) {
        this.properties = properties == null ? new HashMap<>() : new HashMap<>(properties);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public String getId() {
        Object id = properties.get("id");
        return id == null ? null : id.toString();
    }

    /** The "duration" property (milliseconds), 0 when the catalog gave none. */
    public int getDuration() {
        Object duration = properties.get("duration");
        return duration instanceof Number ? ((Number) duration).intValue() : 0;
    }
}

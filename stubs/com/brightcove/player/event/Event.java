// Stand-in for the Brightcove Player SDK's Event (the vendor SDK is not served by any registry).
package com.brightcove.player.event;

import java.util.HashMap;
import java.util.Map;

/** An event of the player's emitter: a type and its properties. */
public class Event {
    public final Map<String, Object> properties;
    private final String type;

    public Event(String type, Map<String, Object> properties) {
        this.type = type;
        this.properties = properties == null ? new HashMap<>() : new HashMap<>(properties);
    }

    public String getType() {
        return type;
    }

    public long getLongProperty(String key) {
        Object value = properties.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }
}

// Stand-in for the Brightcove Player SDK's EventEmitter (the vendor SDK is not served by any registry).
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Registers listeners by event type and delivers emitted events to them. */
public class EventEmitter {
    private final Map<Integer, String> types = new LinkedHashMap<>();
    private final Map<Integer, EventListener> listeners = new LinkedHashMap<>();
    private int nextId = 1;

    public int on(String type, EventListener listener) {
        int id = nextId++;
        types.put(id, type);
        listeners.put(id, listener);
        return id;
    }

    public void off(String type, int id) {
        if (type.equals(types.get(id))) {
            types.remove(id);
            listeners.remove(id);
        }
    }

    public void emit(String type, Map<String, Object> properties) {
        Event event = new Event(type, properties);
        List<Integer> ids = new ArrayList<>(types.keySet());
        for (Integer id : ids) {
            if (type.equals(types.get(id)) && listeners.containsKey(id)) {
                listeners.get(id).processEvent(event);
            }
        }
    }

    public void emit(String type) {
        emit(type, null);
    }

    public void removeAllListeners() {
        types.clear();
        listeners.clear();
    }

    /** Answers a request event: its listeners for "<type>Response" get the event with its filled properties. */
    public void respond(Event event) {
        emit(event.getType() + "Response", event.properties);
    }
}

// Stand-in for Firebase Realtime Database (outside code, not served): one node; its children are kept in
// memory and every listener hears each child added, changed or removed.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final Map<String, Object> children = new LinkedHashMap<>();
    private final List<ChildEventListener> listeners = new ArrayList<>();

    /** Adds the listener and hands it the children already present, as the SDK does. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        listeners.add(listener);
        String previous = null;
        for (Map.Entry<String, Object> e : children.entrySet()) {
            listener.onChildAdded(new DataSnapshot(e.getKey(), e.getValue()), previous);
            previous = e.getKey();
        }
        return listener;
    }

    /** Sets or, with a null value, removes one child and tells the listeners. */
    public void setChild(String key, Object value) {
        boolean existed = children.containsKey(key);
        if (value == null) {
            Object old = children.remove(key);
            if (existed) for (ChildEventListener l : new ArrayList<>(listeners)) l.onChildRemoved(new DataSnapshot(key, old));
            return;
        }
        children.put(key, value);
        for (ChildEventListener l : new ArrayList<>(listeners)) {
            if (existed) l.onChildChanged(new DataSnapshot(key, value), null);
            else l.onChildAdded(new DataSnapshot(key, value), null);
        }
    }
}

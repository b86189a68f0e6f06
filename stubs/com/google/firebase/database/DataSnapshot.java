// Stand-in for Firebase Realtime Database's snapshot (outside code, not served): a read-only view
// of one node of the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (value == null) return null;
        if (type == Long.class && value instanceof Number) return (T) Long.valueOf(((Number) value).longValue());
        if (type == Integer.class && value instanceof Number) return (T) Integer.valueOf(((Number) value).intValue());
        if (type == Double.class && value instanceof Number) return (T) Double.valueOf(((Number) value).doubleValue());
        // Any value becomes its String.valueOf text; Firebase throws a DatabaseException for a
        // value that is not a string.
        if (type == String.class) return (T) String.valueOf(value);
        // A plain cast: maps are not converted into custom classes as in Firebase.
        return type.cast(value);
    }

    public DataSnapshot child(String path) {
        Object node = value;
        String last = key;
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            last = part;
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new DataSnapshot(last, node);
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.add(new DataSnapshot(String.valueOf(e.getKey()), e.getValue()));
            }
        }
        return out;
    }
}

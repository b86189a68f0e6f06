// Stand-in for Firebase Realtime Database's reference (outside code, not served): reads and writes
// the in-memory tree of its FirebaseDatabase; writes complete at once.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class DatabaseReference {

    private static final AtomicLong PUSH_COUNTER = new AtomicLong();

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) this.path.add(part);
        }
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, String.join("/", path) + "/" + pathString);
    }

    /** A new child with a unique, time-ordered key. */
    public DatabaseReference push() {
        String key = String.format("%013d%06d", System.currentTimeMillis(), PUSH_COUNTER.incrementAndGet() % 1000000);
        return child(key);
    }

    public Task<Void> setValue(Object value) {
        synchronized (database) {
            Object converted = ValueConverter.toTree(value);
            if (path.isEmpty()) {
                database.root.clear();
                if (converted instanceof Map) database.root.putAll(castMap(converted));
                return Tasks.forResult(null);
            }
            Map<String, Object> parent = database.root;
            for (String part : path.subList(0, path.size() - 1)) {
                Object next = parent.get(part);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    parent.put(part, next);
                }
                parent = castMap(next);
            }
            if (converted == null) {
                parent.remove(getKey());
            } else {
                parent.put(getKey(), converted);
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(new DataSnapshot(getKey(), read()));
    }

    Object read() {
        synchronized (database) {
            Object node = database.root;
            for (String part : path) {
                if (!(node instanceof Map)) return null;
                node = ((Map<?, ?>) node).get(part);
            }
            return node;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}

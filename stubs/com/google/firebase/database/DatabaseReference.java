// Stand-in for Firebase Realtime Database's reference (outside code, not served): reads and writes
// the in-memory tree of its FirebaseDatabase; writes complete at once. A new child listener gets the
// children already present on the main thread afterwards, as the SDK hands its events.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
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
        // Keys here are 19 decimal digits (a 13-digit millisecond time, then a counter below a
        // million), unlike the SDK's 20-character keys drawn from a 64-character alphabet.
        String key = String.format("%013d%06d", System.currentTimeMillis(), PUSH_COUNTER.incrementAndGet() % 1000000);
        return child(key);
    }

    public Task<Void> setValue(Object value) {
        Object before = read();
        write(value);
        if (!path.isEmpty()) {
            Object after = read();
            String parent = String.join("/", path.subList(0, path.size() - 1));
            List<ChildEventListener> listeners;
            synchronized (database) {
                listeners = new ArrayList<>(database.childListeners.getOrDefault(parent, new ArrayList<>()));
            }
            // Only listeners on the direct parent hear the change, and they hear it at once on the
            // caller's thread; the SDK calls them on the main thread and also tells listeners on
            // ancestors of a deeper change.
            for (ChildEventListener l : listeners) {
                if (after == null && before != null) l.onChildRemoved(new DataSnapshot(getKey(), before));
                else if (after != null && before == null) l.onChildAdded(new DataSnapshot(getKey(), after), null);
                else if (after != null) l.onChildChanged(new DataSnapshot(getKey(), after), null);
            }
        }
        return Tasks.forResult(null);
    }

    /** Adds the listener and hands it the children already present, on the main thread after this call, as the SDK does. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        Object node;
        synchronized (database) {
            database.childListeners.computeIfAbsent(String.join("/", path), k -> new ArrayList<>()).add(listener);
            node = read();
        }
        if (node instanceof Map) {
            List<Map.Entry<String, Object>> children = new ArrayList<>(castMap(node).entrySet());
            new Handler(Looper.getMainLooper()).post(() -> {
                String previous = null;
                for (Map.Entry<String, Object> e : children) {
                    listener.onChildAdded(new DataSnapshot(e.getKey(), e.getValue()), previous);
                    previous = e.getKey();
                }
            });
        }
        return listener;
    }

    private void write(Object value) {
        synchronized (database) {
            Object converted = ValueConverter.toTree(value);
            if (path.isEmpty()) {
                database.root.clear();
                if (converted instanceof Map) database.root.putAll(castMap(converted));
                return;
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
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        // The snapshot arrives at once on the caller's thread, unlike the SDK, which delivers it
        // later on the main thread.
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

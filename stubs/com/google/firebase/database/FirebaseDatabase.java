// Stand-in for Firebase Realtime Database's entry class (outside code, not served): one in-memory
// JSON-like tree per database URL; no network, no persistence.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {

    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    final Map<String, Object> root = new LinkedHashMap<>();
    /** Child listeners by the path of the node they listen to. */
    final Map<String, java.util.List<ChildEventListener>> childListeners = new HashMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        return getInstance("");
    }

    public static synchronized FirebaseDatabase getInstance(String url) {
        FirebaseDatabase db = INSTANCES.get(url);
        if (db == null) {
            db = new FirebaseDatabase();
            INSTANCES.put(url, db);
        }
        return db;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}

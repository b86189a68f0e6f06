// Stand-in for Firebase Realtime Database (outside code, not served): an in-memory tree per database URL;
// nothing is synced with a server, so a node only holds what this process put there.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();
    private final Map<String, DatabaseReference> nodes = new HashMap<>();

    public static synchronized FirebaseDatabase getInstance(String url) {
        FirebaseDatabase db = INSTANCES.get(url);
        if (db == null) {
            db = new FirebaseDatabase();
            INSTANCES.put(url, db);
        }
        return db;
    }

    public synchronized DatabaseReference getReference(String path) {
        DatabaseReference ref = nodes.get(path);
        if (ref == null) {
            ref = new DatabaseReference();
            nodes.put(path, ref);
        }
        return ref;
    }
}

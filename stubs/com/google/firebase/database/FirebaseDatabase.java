// Stand-in for Firebase Realtime Database's entry class (outside code, not served): one in-memory
// JSON-like tree per database URL; no network, no persistence. Its server is a data file: a database
// starts with the JSON tree of the file that the setting `realtime.database.file` names (a `${name}`
// in a string is the setting `name`, such as a local server's URL); while the setting names another
// file, or none, a database starts anew from that.
package com.google.firebase.database;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseDatabase {

    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    final Map<String, Object> root = new LinkedHashMap<>();
    /** Child listeners by the path of the node they listen to. */
    final Map<String, java.util.List<ChildEventListener>> childListeners = new HashMap<>();
    /** The data file the tree started from, or null. */
    private final String file;

    private FirebaseDatabase(String file) {
        this.file = file;
        if (file == null || file.isEmpty()) return;
        try {
            root.putAll(castMap(tree(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)))));
        } catch (IOException | JSONException e) {
            throw new DatabaseException("Could not read " + file, e);
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        return getInstance("");
    }

    public static synchronized FirebaseDatabase getInstance(String url) {
        String file = System.getProperty("realtime.database.file");
        FirebaseDatabase db = INSTANCES.get(url);
        if (db == null || !Objects.equals(db.file, file)) {
            db = new FirebaseDatabase(file);
            INSTANCES.put(url, db);
        }
        return db;
    }

    /** The tree's plain types of a JSON value: maps, lists, strings, longs, doubles, booleans. */
    private static Object tree(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = tree(((JSONObject) json).get(key));
                if (value != null) out.put(key, value);
            }
            return out;
        }
        if (json instanceof JSONArray) {
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) out.add(tree(((JSONArray) json).get(i)));
            return out;
        }
        if (json instanceof String) return expand((String) json);
        return json == JSONObject.NULL ? null : ValueConverter.toTree(json);
    }

    /** The text with each `${name}` replaced by the setting `name` (the remote config's data file reads so too). */
    public static String expand(String text) {
        Matcher m = Pattern.compile("\\$\\{([^}]+)}").matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) m.appendReplacement(out, Matcher.quoteReplacement(System.getProperty(m.group(1), "")));
        return m.appendTail(out).toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}

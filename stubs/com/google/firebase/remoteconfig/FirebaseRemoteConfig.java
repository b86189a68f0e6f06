// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): the app's remote config
// host. It holds the in-app defaults and the settings. Its server is a data file: a fetch reads the JSON object in the
// file that the setting `remote.config.file` names, `${setting}` expanded as the realtime database's file (key to
// value; an object or array value is kept as its JSON text,
// as the console stores it), and activate makes the fetched values the active ones. Without the setting a fetch finds
// nothing new. A key neither active nor a default reads as "", 0 or false, as Firebase's static values do.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.FirebaseDatabase;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) defaults.put(e.getKey(), String.valueOf(e.getValue()));
        return Tasks.forResult(null);
    }

    /** Reads the values of the file that `remote.config.file` names; without the setting nothing new is fetched. */
    public Task<Void> fetch() {
        String file = System.getProperty("remote.config.file");
        if (file == null || file.isEmpty()) return Tasks.forResult(null);
        try {
            JSONObject json = new JSONObject(FirebaseDatabase.expand(new String(Files.readAllBytes(Paths.get(file)), "UTF-8")));
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, String.valueOf(json.get(key)));
            }
            fetched = values;
            return Tasks.forResult(null);
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
    }

    /** Makes the last fetched values the active ones; false when nothing new was fetched. */
    public Task<Boolean> activate() {
        if (fetched == null || fetched.equals(active)) return Tasks.forResult(false);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(true);
    }

    public Task<Boolean> fetchAndActivate() {
        Task<Void> fetch = fetch();
        return fetch.isSuccessful() ? activate() : Tasks.forException(fetch.getException());
    }

    /** Drops the fetched, active and default values, and the settings. */
    public Task<Void> reset() {
        defaults.clear();
        active.clear();
        fetched = null;
        settings = new FirebaseRemoteConfigSettings.Builder().build();
        return Tasks.forResult(null);
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        return new FirebaseRemoteConfigValue(active.containsKey(key) ? active.get(key) : defaults.get(key));
    }
}

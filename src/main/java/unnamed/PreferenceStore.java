package unnamed;

import android.content.SharedPreferences;

/** Text preferences of AppConfig over a SharedPreferences file. */
public final class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The entry stored under the key; its value is null when none is stored. */
    public PreferenceEntry get(String key) {
        return new PreferenceEntry(key, preferences.getString(key, null));
    }

    public void put(PreferenceEntry entry) {
        preferences.edit().putString(entry.getKey(), entry.getValue()).apply();
    }
}

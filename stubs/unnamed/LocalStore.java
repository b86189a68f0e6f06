// Stand-in for the feature-flag SDK (outside code, not served): key-value store kept in the app's shared preferences.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalStore {
    private final SharedPreferences preferences;

    public LocalStore(Context context) {
        this.preferences = context.getSharedPreferences("vwo_local_store", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}

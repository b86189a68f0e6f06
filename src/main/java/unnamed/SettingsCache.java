/*
 * Builds per-version, per-user preference key names on top of ContextStore: versionCode 12 and
 * userId "u1" give "settings-12-u1" and "settingsExpiry-12-u1".
 */
package unnamed;

import android.content.Context;

public final class SettingsCache extends ContextStore {
    public final String settingsPrefix;
    public final String settingsExpiryKey;

    public SettingsCache(Context context) {
        super(context);
        // A null context throws NullPointerException here, after super has already received it.
        context.getClass();
        this.settingsPrefix = "settings";
        this.settingsExpiryKey = "settingsExpiry";
    }

    public final String expiryKey(int versionCode, String userId) {
        return this.settingsExpiryKey + "-" + versionCode + "-" + userId;
    }

    public final String settingsKey(int versionCode, String userId) {
        return this.settingsPrefix + "-" + versionCode + "-" + userId;
    }
}

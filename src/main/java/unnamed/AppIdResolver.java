/*
 * Chooses an app id by precedence: a non-null launcherAppId, else configModel's app id when
 * l0("appId") holds, else a string read through the serializer, else null with the third
 * ResolvedAppId flag set. The second flag is set for the serializer value, and for a launcher id
 * unless l0("appId") holds and the stored id equals it.
 */
package unnamed;

import com.onesignal.core.internal.config.ConfigModel;

public abstract class AppIdResolver {
    public static final ResolvedAppId resolve(String launcherAppId, ConfigModel configModel, ModelSerializer serializer) {
        boolean appIdChanged;
        if (launcherAppId != null) {
            appIdChanged = true;
            // Example: stored "a" and launcher "a" give false; launcher "b" gives true.
            if (configModel.l0("appId") && Equality.areEqual(configModel.getAppId(), launcherAppId)) {
                appIdChanged = false;
            }
            return new ResolvedAppId(launcherAppId, appIdChanged, false);
        }
        if (configModel.l0("appId")) {
            return new ResolvedAppId(configModel.getAppId(), false, false);
        }
        // Fall back to the app id kept under the legacy preferences key.
        String legacyAppId = ModelSerializer.Defaults.readString(serializer, "OneSignal", "GT_APP_ID", null, 4, null);
        if (legacyAppId != null) {
            return new ResolvedAppId(legacyAppId, true, false);
        }
        return new ResolvedAppId(null, false, true);
    }
}

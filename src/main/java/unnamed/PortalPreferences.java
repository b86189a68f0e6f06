package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/** The portal URL the user stored in the default preferences. */
public final class PortalPreferences {
    public static final String PORTAL_URL_KEY = "portalUrl";

    private PortalPreferences() {
    }

    /** The stored URL, or the marker "&lt;portal url preference not read&gt;" when none is stored. */
    public static String getPortalUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PORTAL_URL_KEY, "<portal url preference not read>");
    }
}

/*
 * Reads string values from the application's manifest meta-data and trims them. Missing, blank or
 * unreadable entries become null for the section path and a fixed default string for the user
 * agent.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.BaseBundle;

import kotlin.text.StringsKt;

public final class HomeWidgetMetadata {
    public static final HomeWidgetMetadata instance = new HomeWidgetMetadata();

    public final String getLatestSectionPath(Context context) {
        String trimmed;
        context.getClass();
        String path = readMetaData(context, "com.selsadex.flutter_home_widget.LATEST_SECTION_PATH");
        // A value made only of whitespace trims to empty and is returned as null.
        return (path == null || (trimmed = StringsKt.trim((CharSequence) path).toString()) == null || trimmed.length() <= 0) ? null : trimmed;
    }

    public final String readMetaData(Context context, String str) {
        try {
            // Flag 128 is PackageManager.GET_META_DATA, without which metaData would not be
            // filled.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            applicationInfo.getClass();
            BaseBundle bundle = applicationInfo.metaData;
            if (bundle != null) {
                return bundle.getString(str);
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

    public final String getUserAgent(Context context) {
        context.getClass();
        String userAgent = readMetaData(context, "com.selsadex.flutter_home_widget.USER_AGENT");
        if (userAgent != null) {
            String trimmed = StringsKt.trim((CharSequence) userAgent).toString();
            if (trimmed != null && trimmed.length() > 0) {
                return trimmed;
            }
        }
        return "AcmeHomeWidget";
    }
}

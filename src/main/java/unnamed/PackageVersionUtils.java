/*
 * Looks up an installed package's versionName through the context from AppContextHolder, returning
 * an empty string when no context is held or the lookup throws anything.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public abstract class PackageVersionUtils {
    public static final String TAG;

    public static String getVersionName(String packageName) {

        Context context = AppContextHolder.getContext();
        if (context == null) return "";
        try {
            PackageInfo info
                    = context.getPackageManager().getPackageInfo(packageName, 0);
            // PackageInfo.versionName may itself be null, and that null is returned unchanged.
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error(TAG, "getVersion NameNotFoundException : " + e.getMessage());
        } catch (Exception e) {
            LogUtils.error(TAG, "getVersion: " + e.getMessage());
        } catch (Throwable e) {
            LogUtils.error(TAG, "throwable");
        }
        return "";
    }

    static {
        TAG = "h";
    }
}

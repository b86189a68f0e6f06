package sg.com.selsadex.platform.android.panoptes.dispatcher

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/**
 * Compares the app's version code with the one stored at the last check: none stored means a
 * fresh install, another one means an update. The current version code is stored each time.
 */
class AppInstallStatusTrackerImpl(
    private val context: Context,
) : AppInstallStatusTracker {

    override suspend fun checkAppInstallStatus(): AppInstallStatusTracker.AppInstallStatus {
        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionCode = PackageInfoCompat.getLongVersionCode(packageInfo)
        val storedVersionCode = preferences.getLong(KEY_VERSION_CODE, NO_VERSION_CODE)
        preferences.edit().putLong(KEY_VERSION_CODE, versionCode).apply()
        return when (storedVersionCode) {
            NO_VERSION_CODE -> AppInstallStatusTracker.AppInstallStatus.Installed
            versionCode -> AppInstallStatusTracker.AppInstallStatus.None
            else -> AppInstallStatusTracker.AppInstallStatus.Updated
        }
    }

    private companion object {
        const val PREFERENCES_NAME = "panoptes_app_install_status"
        const val KEY_VERSION_CODE = "version_code"
        const val NO_VERSION_CODE = -1L
    }
}

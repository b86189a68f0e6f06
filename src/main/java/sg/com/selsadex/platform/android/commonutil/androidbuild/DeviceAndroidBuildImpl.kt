/*
 * Answers device questions from platform sources: the package manager, the screen configuration,
 * secure settings and Build fields. A null version name, Android id or OS release becomes an empty
 * string.
 */
package sg.com.selsadex.platform.android.commonutil.androidbuild

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings

class DeviceAndroidBuildImpl : DeviceAndroidBuild {
    override fun appVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

    override fun deviceType(context: Context): String {
        // Only the size bits of screenLayout count. Large or extra-large screens are tablets;
        // small, normal or undefined ones are phones.
        val screenLayout = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return if (screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE) "tablet" else "phone"
    }

    @SuppressLint("HardwareIds")
    override fun deviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    override fun deviceName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    override fun deviceOsName(): String = "Android"

    override fun deviceOsVersion(): String = Build.VERSION.RELEASE.orEmpty()
}

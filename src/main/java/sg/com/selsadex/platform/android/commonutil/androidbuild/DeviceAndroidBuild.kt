package sg.com.selsadex.platform.android.commonutil.androidbuild

import android.content.Context

/** Facts about this device and app install that the account and purchase services are sent. */
interface DeviceAndroidBuild {
    fun appVersionName(context: Context): String

    /** "tablet" or "phone". */
    fun deviceType(context: Context): String

    /** The device's Android id. */
    fun deviceId(context: Context): String

    fun deviceName(): String

    fun deviceOsName(): String

    fun deviceOsVersion(): String
}

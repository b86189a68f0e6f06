package sg.com.selsadex.appbt.utils

import android.os.Build

/** The device's Android version, read as a property or through its getter. */
object AndroidUtils {
    val versionSDKInt: Int
        @JvmName("versionSDKInt") get() = Build.VERSION.SDK_INT

    fun getVersionSDKInt(): Int = versionSDKInt
}

/*
 * Helper functions for login requests: building a Basic authorization value, reading the app
 * version, device name and OS release, and keeping a random device id in shared preferences. The
 * same UNIQUE_ID string serves as both the preferences file name and the key inside it.
 */
package sg.com.selsadex.loginmodule.external.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import java.util.UUID

object LoginUtils {
    private val UNIQUE_ID = "PREF_UNIQUE_ID"

    fun getUNIQUE_ID(): String {
        return UNIQUE_ID
    }

    fun createBasicAuthCredentials(username: String, password: String): String {
        val auth = "$username:$password"
        // NO_WRAP keeps the encoded text on one line, as a header value needs; for example, "u"
        // and "p" join to "u:p", which becomes "Basic dTpw".
        return "Basic ${Base64.encodeToString(auth.toByteArray(), Base64.NO_WRAP)}"
    }

    // return appversion
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppVersion(context: Context?, defValue: String): String {
        // A null context skips the package lookup and returns defValue, while an unknown package
        // name throws NameNotFoundException.
        if (context != null) {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val versionName: String = packageInfo.versionName
            return versionName
        }
        return defValue
    }

    // return device name
    fun getDeviceName(): String {
        return Build.MANUFACTURER + " " + Build.MODEL
    }

    // return osversion
    fun getOSVersion() = Build.VERSION.RELEASE

    // Returns the stored unique id, creating and persisting a random one on first use
    fun Context?.getDeviceId(defValue: String): String {
        this?.let { context ->
            val sharedPrefs = context.getSharedPreferences(
                    getUNIQUE_ID(), Context.MODE_PRIVATE)
            var uniqueID = sharedPrefs.getString(getUNIQUE_ID(), null)
            // A UUID is made only when no id is stored yet; apply() writes it asynchronously, and
            // later calls read the same value back.
            if (uniqueID == null) {
                uniqueID = UUID.randomUUID().toString()
                sharedPrefs.edit()?.apply {
                    putString(getUNIQUE_ID(), uniqueID)?.let {
                        apply()
                    } ?: return@getDeviceId defValue
                } ?: return@getDeviceId defValue
            }
            return uniqueID
        }
        // A null receiver returns defValue without touching preferences.
        return defValue
    }

    private val APP_NAME: String = "appname"
    private val APP_VERSION: String = "appversion"
    private val OS_NAME: String = "osname"
    private val OS_VERSION: String = "osversion"
    private val DEVICE_NAME: String = "devicename"
    private val DEVICE_ID: String = "deviceid"
    private val DEVICE_CODE: String = "devicecode"
    private val SERVICE_CODE: String = "servicecode"
}

/*
 * Builds the plain-text body of a support email: blank space for the user's message, then device
 * diagnostics. getEmailBodyTemplate is the only public entry. It gets the network label from
 * getNetworkType and the version string from getAppVersionName, and takes the other lines from the
 * app's resources and the given LoginConfig. Nothing is cached, so each call queries the system
 * again.
 */
package sg.com.selsadex.platform.android.mysph.login.utils

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.annotation.RequiresPermission
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.mysph.login.LoginConfig
import sg.com.selsadex.platform.android.mysph.login.R

object EmailUtils {
    /**
     * These are the labels written into the Network Type line; only value is read.
     */
    enum class NetworkType(val value: String) {
        Cellular("Cellular"),
        WIFI("Wifi"),
        ETHERNET("Ethernet"),
        UNKNOWN("Unknown")
    }

    /**
     * Joins versionName and the long version code with a dot, so "1.2" and 34 give "1.2.34". If
     * the lookup throws NameNotFoundException, it logs the message and returns "Unknown Version".
     */
    private fun getAppVersionName(logger: AndroidLogger,context: Context): String {
        val versionName: String?
        val versionCode: Long
        try {
            val pInfo = context.packageManager.getPackageInfoCompat(context.packageName)
            versionName = pInfo.versionName
            versionCode = pInfo.longVersionCode

            return "$versionName.$versionCode"
        } catch (e: PackageManager.NameNotFoundException) {
            logger.error(
                e.message ?: "Error getting app version name"
            )
            return "Unknown Version"
        }
    }

    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    private fun getNetworkType(context: Context): String {
        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connMgr.getNetworkCapabilities(connMgr.activeNetwork)
        // Cellular is tested before Wi-Fi and Ethernet, so a network with both cellular and Wi-Fi
        // transports reports Cellular. Null capabilities, as with no active network, fall through
        // to Unknown.
        networkCapabilities?.also { networkCapability ->
            return when {
                networkCapability.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
                    NetworkType.Cellular.value
                networkCapability.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ->
                    NetworkType.WIFI.value
                networkCapability.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ->
                    NetworkType.ETHERNET.value
                else -> NetworkType.UNKNOWN.value
            }
        }
        return NetworkType.UNKNOWN.value
    }


    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    fun getEmailBodyTemplate(logger: AndroidLogger, context: Context,appName: String, loginConfig: LoginConfig): String {
        val emailTemplateBuilder = StringBuilder()
        // Five bare newlines leave empty lines above the first separator for the user to type in.
        // Every later line ends with CRLF through appendNewLine, and the last empty append adds
        // one trailing CRLF.
        repeat(5) { emailTemplateBuilder.append('\n') }
        return emailTemplateBuilder
            .appendNewLine("-----------------------------------------------------------")
            .appendNewLine(context.resources.getString(R.string.email_message))
            .appendNewLine("-----------------------------------------------------------")
            .appendNewLine(context.resources.getString(R.string.email_data))
            .appendNewLine("Device ID: ${loginConfig.deviceId}")
            .appendNewLine("Network Type: ${getNetworkType(context)}")
            .appendNewLine("OS Version: ${loginConfig.deviceOsName}")
            .appendNewLine("App Version: ${getAppVersionName(logger, context)}")
            .appendNewLine("App Name: ${context.resources.getString(R.string.pub_app_name,appName)}")
            .appendNewLine("-----------------------------------------------------------")
            .appendNewLine("")
            .toString()
    }
}

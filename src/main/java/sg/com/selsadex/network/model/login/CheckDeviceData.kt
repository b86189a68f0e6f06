/*
 * Holds app and device details as seven strings, each defaulting to empty when absent from parsed
 * JSON.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckDeviceData(
    val appName: String = "",
    val appVersion: String = "",
    val deviceId: String = "",
    val deviceName: String = "",
    val mobilePackage: String = "",
    val osName: String = "",
    val osVersion: String = ""
)

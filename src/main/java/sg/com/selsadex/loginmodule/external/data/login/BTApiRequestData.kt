/*
 * Holds the login, logout and device-check endpoints plus query, header and credential maps. Gson
 * fills them from the short keys "a" to "f" or from the full field names listed as alternates.
 */
package sg.com.selsadex.loginmodule.external.data.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so a key absent from the JSON leaves that field
 * empty.
 */
@Keep
data class BTApiRequestData(
    @SerializedName(value = "a", alternate = ["loginEndpoint"]) var loginEndpoint: String = "",
    @SerializedName(value = "b", alternate = ["logoutEndpoint"]) var logoutEndpoint: String = "",
    @SerializedName(value = "c", alternate = ["checkDevicesEndPoint"]) var checkDevicesEndPoint: String = "",
    @SerializedName(value = "d", alternate = ["queryMap"]) var queryMap: HashMap<String, String> = hashMapOf(),
    @SerializedName(value = "e", alternate = ["headerMap"]) var headerMap: HashMap<String, String> = hashMapOf(),
    @SerializedName(value = "f", alternate = ["loginCredentials"]) var loginCredentials: HashMap<String, String> = hashMapOf()
)

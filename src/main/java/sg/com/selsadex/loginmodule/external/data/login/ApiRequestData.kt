/*
 * Holds endpoints, query and header maps and one flat credential map that together describe the
 * login, device-check and logout calls. The validity checks compare the credential keys with
 * required key lists from the utils. The generate methods read the same map by fixed key names to
 * build network request objects. After login, removeLoginKeys trims the map to logout keys, and
 * replaceLogoutKeys merges in fresh logout data.
 */
package sg.com.selsadex.loginmodule.external.data.login

import androidx.annotation.Keep
import sg.com.selsadex.loginmodule.utils.loginDeviceListKeys
import sg.com.selsadex.loginmodule.utils.loginKeys
import sg.com.selsadex.loginmodule.utils.logoutKeys
import sg.com.selsadex.network.model.login.LoginRequest
import sg.com.selsadex.network.model.login.VerifyPurchaseRequest

/**
 * DTO class which holds the login, checkDevies, logout API credentials,
 * endPoints, general header param map and login field values.
 */
@Keep
data class ApiRequestData(
    var loginEndpoint: String = "",
    var logoutEndpoint: String = "",
    var loginType: String = LoginType.PASSWORD.name,
    var checkDevicesEndPoint: String = "",
    var queryMap: HashMap<String, String> = hashMapOf(),
    var headerMap: HashMap<String, String> = hashMapOf(),
    var loginCredentials: HashMap<String, String> = hashMapOf(),
) {

    /**
     * Only credentials count, so an object with endpoints set but no credentials is still empty.
     */
    val isEmpty: Boolean
        get() = loginCredentials.isEmpty()

    /**
     * Valid only when the credentials hold exactly the required keys and a device-check endpoint
     * is set.
     */
    fun isCheckDevicesCredentialsValid(requiredKeys: ArrayList<String> = loginDeviceListKeys()) : Boolean {
        // Check mandatory login fields
        return validateApiCredentials(loginCredentials, requiredKeys) && checkDevicesEndPoint.isNotEmpty()
    }

    /**
     * The query and header maps are replaced by the new object's own map instances, not copied.
     * Credentials are merged, so matching keys are overwritten. Empty values in the new data leave
     * the current ones in place.
     */
    fun replaceLogoutKeys(newRequestData : ApiRequestData){
        if(!newRequestData.queryMap.isEmpty()) queryMap = newRequestData.queryMap
        if(!newRequestData.loginCredentials.isEmpty()) loginCredentials.putAll(newRequestData.loginCredentials)
        if(newRequestData.logoutEndpoint.isNotEmpty()) logoutEndpoint = newRequestData.logoutEndpoint
        if(!newRequestData.headerMap.isEmpty()) headerMap = newRequestData.headerMap
    }

    /**
     * When the counts differ but a token key is required, the token is removed from the required
     * list and the rest are checked. For example, 11 required keys including token against 10
     * stored credentials without it becomes a 10-to-10 check. Any other count mismatch fails.
     */
    fun isLoginCredentialsValid(requiredLoginKeys: ArrayList<String> = loginKeys()) : Boolean {
        // Check mandatory login fields
        if(loginCredentials.size == requiredLoginKeys.size){
            return validateApiCredentials(loginCredentials, requiredLoginKeys)
        } else if(requiredLoginKeys.contains("token")) {
            requiredLoginKeys.remove("token")
            return validateApiCredentials(loginCredentials, requiredLoginKeys)
        }
        return false
    }

    /**
     * Passes only when both sizes match and every required key is in the map, which means the two
     * key sets are equal. An empty required list never passes, because the loop body never runs.
     */
    private fun validateApiCredentials(loginFields: HashMap<String, String>, loginCredentialsMap: ArrayList<String>) : Boolean {
        // Check no keys are missing
        if(loginFields.size == loginCredentialsMap.size){
            loginCredentialsMap.indices.forEach { index ->
                // Check every key is present
                if(!loginFields.containsKey(loginCredentialsMap[index])){
                    return false
                }
                // Reaching the last index means every earlier key was found.
                if(index == loginFields.size - 1) {
                    return true
                }
            }
        }
        return false
    }

    fun isLogoutCredentialsValid(requiredLogoutKeys: ArrayList<String> = logoutKeys()) : Boolean {
        // Check mandatory login fields
        return validateApiCredentials(loginCredentials, requiredLogoutKeys) && logoutEndpoint.isNotEmpty()
    }

    /**
     * Removes every credential entry whose key is not a logout key, since retainAll on the key
     * view changes the map itself.
     */
    fun removeLoginKeys() {
        loginCredentials.keys.retainAll(logoutKeys())
    }

    fun getServiceCode(): String {
        return this.loginCredentials["servicecode"] ?: ""
    }

    /**
     * Each field reads its lowercase credential key, and a missing key becomes an empty string.
     */
    fun generateLoginRequest() : LoginRequest {
       return  LoginRequest(
           appName =loginCredentials["appname"] ?: "",
           appVersion =loginCredentials["appversion"] ?: "",
           deviceCode =loginCredentials["devicecode"] ?: "",
           deviceId =loginCredentials["deviceid"] ?: "",
           deviceName =loginCredentials["devicename"] ?: "",
           osName =loginCredentials["osname"] ?: "",
           osVersion =loginCredentials["osversion"] ?: "",
           password =loginCredentials["password"] ?: "",
           serviceCode =loginCredentials["servicecode"] ?: "",
           username =loginCredentials["username"] ?: "",
           token =loginCredentials["token"] ?: ""
        )
    }

    /**
     * The owner is the username credential, and any missing value is sent as an empty string.
     */
    fun generateVerifyRequest() : VerifyPurchaseRequest {
        // Unlike the login fields, the purchase fields use the camelCase keys packageName,
        // purchaseToken and subscriptionId.
        return  VerifyPurchaseRequest(
            deviceId =loginCredentials["deviceid"] ?: "",
            packageName =loginCredentials["packageName"] ?: "",
            purchaseToken =loginCredentials["purchaseToken"] ?: "",
            serviceCode =loginCredentials["servicecode"] ?: "",
            subscriptionId =loginCredentials["subscriptionId"] ?: "",
            appName =loginCredentials["appname"] ?: "",
            appVersion =loginCredentials["appversion"] ?: "",
            deviceCode =loginCredentials["devicecode"] ?: "",
            deviceName =loginCredentials["devicename"] ?: "",
            osName =loginCredentials["osname"] ?: "",
            osVersion =loginCredentials["osversion"] ?: "",
            username =loginCredentials["username"] ?: "",
            token =loginCredentials["token"] ?: ""
        )
    }
}

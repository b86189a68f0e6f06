package sg.com.selsadex.loginmodule.data.login

import sg.com.selsadex.loginmodule.callbacks.LoginListener
import sg.com.selsadex.loginmodule.data.iap.ProcessIapVerificationCallback
import sg.com.selsadex.loginmodule.external.data.login.ApiRequestData
import sg.com.selsadex.network.model.login.LoginResponse
import sg.com.selsadex.network.model.login.LogoutRequest
import sg.com.selsadex.network.model.login.OAuthCheckDeviceData
import sg.com.selsadex.network.model.login.OAuthExtendSessionRequest

/**
 * Specification of the API service required to communicate with the backend to perform login operations
 *
 */
interface LoginAPIService {

    /**
     * Perform the login user functionality
     *
     * @param apiRequestData The data required for login
     * @param processLoginCallback The callback for after we determine whether the login was successful or otherwise
     */
    fun loginUser(apiRequestData: ApiRequestData, processLoginCallback: ProcessLoginCallback)

    /**
     * Perform the logout user functionality
     *
     * @param logoutRequestData Data required for logout
     * @param logoutCallback Callback for processed logout parameters
     */
    fun logoutUser(
        logoutRequestData: ApiRequestData,
        logoutCallback: ProcessLogoutCallback
    )

    /**
     * Inoktalogin flow for device logout
     *
     */
    fun logoutDevice(id: String, name: String, loginListener: LoginListener)

    /**
     * Perform the method to retrieve the devices that are connected and check for duplicate devices
     *
     * @param apiRequestData The data required for checking the duplicate users
     * @param loginListener The callback for after we detect any duplicate users connected
     */
    fun connectedDevices(apiRequestData: ApiRequestData, loginListener: LoginListener)

    /**
     * Cancel any requests to the server
     *
     */
    fun cancel()

    /**
     * Verify insta-pass (Android IAP process) purchase
     *
     * @param apiRequestData The data required to verify the purchase
     * @param processIapVerificationCallback The callback after we determine whether the purchase is valid
     */
    fun verifyPurchase(
        apiRequestData: ApiRequestData,
        processIapVerificationCallback: ProcessIapVerificationCallback
    )

    /**
     * Validate the JWT token and trigger the callback with the validation status and the appropriate error msg (if required)
     *
     * @param tokenValidationCallback The callback to signal the completion of the JWT validation
     */
    fun validateJwtToken(tokenValidationCallback: TokenValidationCallback)

    /**
     * A JwtProvider used to Get the current JWT token within the implementation
     */
    fun setJwtTokenProvider(provider: JwtProvider)

    /**
     * Logout request
     *
     */
    fun logoutUser(logoutRequestData: LogoutRequest, logoutCallback: ProcessLogoutCallback)

    /**
     * Unlike the callback-based methods, these suspend and hand back their result directly. Both
     * results are nullable, so callers must check for null before use.
     */
    suspend fun getOAuthConnectedDevices():List<OAuthCheckDeviceData>

    suspend fun extendSession(oAuthExtendSessionRequest: OAuthExtendSessionRequest):LoginResponse

    interface JwtProvider {
        // Declared non-null, so an implementation must return a String even when it holds no
        // token. Callers cannot use null to detect absence.
        fun getToken(): String
        // Discards the held token; what later getToken calls return afterwards is left to the
        // implementation.
        fun clearToken()
    }

}

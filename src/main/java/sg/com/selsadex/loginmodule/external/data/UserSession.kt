package sg.com.selsadex.loginmodule.external.data

import sg.com.selsadex.loginmodule.data.iap.InAppPurchaseData
import sg.com.selsadex.loginmodule.data.login.LoginAPIService
import sg.com.selsadex.loginmodule.external.data.login.ApiRequestData
import sg.com.selsadex.network.model.login.LoginResponse
import sg.com.selsadex.network.model.login.LogoutResponse
import sg.com.selsadex.network.model.login.VerifyPurchaseResponse

/**
 * Interface which holds user-information as current user session.
 */
interface UserSession : LoginAPIService.JwtProvider {

    /**
     * The interface also extends LoginAPIService.JwtProvider, so implementers must meet that
     * contract too.
     */
    var isUserLogout: Boolean
    fun saveFirstTimeLogin(isFirstTime: Boolean)
    val isFirstTimeLogin: Boolean
    var loginType: String
    /**
     * Callable with no argument, which saves an empty user type.
     */
    fun saveUserType(userType: String = "")
    val userType: UserType

    /**
     * To fetch current user's mySph id and username
     */
    fun getMySphId(): String
    fun getUsername(): String
    fun getVisitorId(): String

    /**
     * To store linked Aquila account Id
     */
    fun getLinkedUserId(): String

    fun getContactKey(): String
    fun getSessionId(): String
    fun setImportRequired(required: Boolean)
    fun importRequired(): Boolean

    /**
     * Stores and returns session data.
     */
    fun saveSession(requestData: ApiRequestData)
    fun getRequestData(): ApiRequestData
    /**
     * Returns true if any of the session data is valid.
     */
    fun isValidRequestData(): Boolean
    /**
     * Only adds [loginResponse] if it is not empty or null.
     * It replaces any existing valid LoginResponse.
     */
    fun saveLoginResponseWithJwtToken(loginResponse: LoginResponse)

    fun removeLoginResponseWithJwtToken(logoutResponse: LogoutResponse)

    fun saveVerifyPurchaseResponseWithJwtToken(loginResponse: VerifyPurchaseResponse)
    /**
     * The response is optional and defaults to null.
     */
    fun removeVerifyPurchaseResponseWithJwtToken(loginResponse: VerifyPurchaseResponse?=null)
    fun clearSession()
    val isValid: Boolean
    val isSocialLogin: Boolean
    val isGoogleUser: Boolean
    val emailAddress: String

    val serviceFlags: String

    val password: String
    fun invalidateUserSession()
    var userRestorePurchaseClick: Boolean

    var inAppPurchaseData: InAppPurchaseData

    /**
     * No-op by default, and refreshToken returns an empty string, so implementers that do not keep
     * refresh tokens need not override either.
     */
    fun saveRefreshToken(refreshToken: String) {}
    val refreshToken: String get() = ""

    val gaUserType: Int
}

/*
 * Persists a login session through a StorageProvider key-value store. Login, logout and
 * purchase-verification responses are copied field by field into keys named by the companion
 * constants, and simple getters read them back. Credentials are kept as one serialized
 * ApiRequestData under SESSION_DATA: LoginCrypto encrypts username and password on save and
 * decrypts them on each read. The user type comes first from the stored purchase token, JWT and
 * login type, then from a mapped USER_TYPE code. Clearing writes empty strings instead of removing
 * keys, so reads treat "" as absent.
 */
package sg.com.selsadex.loginmodule.data.impl

import sg.com.selsadex.loginmodule.data.SessionDataSerializer
import sg.com.selsadex.loginmodule.data.StorageProvider
import sg.com.selsadex.loginmodule.data.iap.InAppPurchaseData
import sg.com.selsadex.loginmodule.external.data.OAuthProviderType
import sg.com.selsadex.loginmodule.external.data.UserSession
import sg.com.selsadex.loginmodule.external.data.UserType
import sg.com.selsadex.loginmodule.external.data.login.ApiRequestData
import sg.com.selsadex.loginmodule.external.data.login.LoginType
import sg.com.selsadex.loginmodule.external.data.toOAuthProviderType
import sg.com.selsadex.network.model.login.LoginResponse
import sg.com.selsadex.network.model.login.LogoutResponse
import sg.com.selsadex.network.model.login.VerifyPurchaseResponse
import sg.com.selsadex.network.util.LoginCrypto

/**
 * Open, so subclasses may override members. Every read and write goes through storageProvider.
 * sessionDataSerializer and loginCrypto are used together for the SESSION_DATA credentials.
 */
open class UserSessionImpl (val storageProvider: StorageProvider,
                            val timeProvider: TimeProvider,
                            val sessionDataSerializer: SessionDataSerializer,
                            val loginCrypto: LoginCrypto ) :
    UserSession {
    /**
     * Storage keys, all under one shared prefix. IAP_PROVIDER_TYPE is stored under a key ending in
     * PROVIDER_TYPE. Changing any key string leaves values already saved under the old key
     * unreachable.
     */
    companion object {
        const val LOG_OUT = "sg.com.selsadex.loginmodule.LOG_OUT"

        const val IS_FIRST_TIME = "sg.com.selsadex.loginmodule.IS_FIRST_TIME"

        const val IMPORT_PREVIOUS = "sg.com.selsadex.loginmodule.IMPORT_PREVIOUS"

        const val JWT_RESPONSE = "sg.com.selsadex.loginmodule.JWT_RESPONSE"

        const val LAST_USER = "sg.com.selsadex.loginmodule.LAST_USER"

        // Session
        const val SESSION_ID = "sg.com.selsadex.loginmodule.SESSION_ID"

        // Id
        const val VISITOR_ID = "sg.com.selsadex.loginmodule.VISITOR_ID"
        const val LINKED_USER_ID = "sg.com.selsadex.loginmodule.LINKED_USER_ID"

        const val GA_USER_TYPE = "sg.com.selsadex.loginmodule.GA_USER_TYPE"
        const val USER_TYPE = "sg.com.selsadex.loginmodule.USER_TYPE"
        const val SERVICE_FLAGS = "sg.com.selsadex.loginmodule.SERVICE_FLAGS"

        const val LOGIN_TYPE = "sg.com.selsadex.loginmodule.LOGIN_TYPE"

        const val EMAIL_ADDRESS = "sg.com.selsadex.loginmodule.EMAIL_ADDRESS"
        const val MYSPH_ID = "sg.com.selsadex.loginmodule.MYSPH_ID"
        const val CONTACT_KEY = "sg.com.selsadex.loginmodule.CONTACT_KEY"
        const val USERNAME = "sg.com.selsadex.loginmodule.USERNAME"
        const val OAUTH_PROVIDER_TYPE = "sg.com.selsadex.loginmodule.OAUTH_PROVIDER_TYPE" // OAuthProviderType e.g Google

        const val IAP_PROVIDER_TYPE = "sg.com.selsadex.loginmodule.PROVIDER_TYPE"
        const val PURCHASE_TOKEN = "sg.com.selsadex.loginmodule.PURCHASE_TOKEN"
        const val PURCHASE_NAME = "sg.com.selsadex.loginmodule.PURCHASE_NAME"
        const val PURCHASE_ID = "sg.com.selsadex.loginmodule.PURCHASE_ID"
        const val SESSION_DATA = "sg.com.selsadex.loginmodule.SESSION_DATA"

        const val RESTORE_PURCHASE_CLICK = "sg.com.selsadex.loginmodule.RESTORE_PURCHASE_CLICK"
    }

    /**
     * Empties only USER_TYPE and SESSION_DATA. After this, isValid is false and userType reads
     * LOGGED_OUT, unless the in-app purchase condition still holds, because JWT_RESPONSE and
     * PURCHASE_TOKEN are left in place.
     */
    override fun clearSession() {
        storageProvider.setString(USER_TYPE, "")
        storageProvider.setString(SESSION_DATA, "")
    }

    /**
     * The getter substitutes "" for any missing purchase field.
     */
    override var inAppPurchaseData: InAppPurchaseData
        get() {

        val purchaseToken = storageProvider.getString(PURCHASE_TOKEN) ?: ""
        val purchaseName = storageProvider.getString(PURCHASE_NAME) ?: ""
        val purchaseId = storageProvider.getString(PURCHASE_ID) ?: ""

        return InAppPurchaseData(purchaseToken, purchaseName, purchaseId)
    }
        set(inAppPurchaseData) {
        val purchaseToken = inAppPurchaseData.purchaseToken
        if (purchaseToken != null) {
            storageProvider.setString(PURCHASE_TOKEN, purchaseToken)
        }
        val purchaseId = inAppPurchaseData.purchaseId
        if (purchaseId != null) {
            storageProvider.setString(PURCHASE_ID, purchaseId)
        }
        val purchaseName = inAppPurchaseData.purchaseName
        if (purchaseName != null) {
            storageProvider.setString(PURCHASE_NAME, purchaseName)
        }

    }

    /**
     * Decrypts the stored password on every read. A missing entry decrypts "".
     */
    override val password: String get() {
        val data = sessionDataSerializer.toRequestData(storageProvider.getString(SESSION_DATA))
        return loginCrypto.decrypt(data.loginCredentials["password"] as String? ?: "")
    }

    /**
     * Returns credentials in plain text. The object comes fresh from the serializer, so
     * overwriting its map entries does not change the stored encrypted JSON.
     */
    override fun getRequestData(): ApiRequestData {
        val data = sessionDataSerializer.toRequestData(storageProvider.getString(SESSION_DATA))
        val username = loginCrypto.decrypt(data.loginCredentials["username"] as String? ?: "")
        val password = loginCrypto.decrypt(data.loginCredentials["password"] as String? ?: "")
        data.loginCredentials["username"] = username
        data.loginCredentials["password"] = password
        return data
    }

    /**
     * The in-app path wins over the stored code. For example, with a non-empty PURCHASE_TOKEN, a
     * non-empty JWT_RESPONSE and LOGIN_TYPE equal to LoginType.INAPPPURCHASE.name, the result is
     * PAID even when USER_TYPE is "".
     */
    override val userType: UserType get() {
        return if (storageProvider.getString(PURCHASE_TOKEN).isNotEmpty() && storageProvider.getString(
                JWT_RESPONSE
            ).isNotEmpty() && storageProvider.getString(LOGIN_TYPE) == LoginType.INAPPPURCHASE.name
        ) {

            UserType.PAID
        } else {
            // Only these exact codes are recognised. Any other value, including the "" written by
            // clearSession or invalidateUserSession, yields LOGGED_OUT.
            when (storageProvider.getString(USER_TYPE)) {
                "st_lite" -> UserType.LITE
                "zb_premium" -> UserType.PAID
                "bt_premium" -> UserType.PAID
                "bh_premium" -> UserType.PAID
                "st_premium" -> UserType.PAID
                "reg_nonsub" -> UserType.REGISTERED
                else -> UserType.LOGGED_OUT
            }
        }
    }

    /**
     * Same decryption path as password. Returns the decryption of "" when no username is stored.
     */
    override fun getUsername(): String {
        val data = sessionDataSerializer.toRequestData(storageProvider.getString(SESSION_DATA))
        return loginCrypto.decrypt(data.loginCredentials["username"] as String? ?: "")
    }


    /**
     * Blanks USER_TYPE only. SESSION_DATA survives, so isValid stays true, and saveUserType can
     * set a new type afterwards.
     */
    override fun invalidateUserSession() {
        storageProvider.setString(USER_TYPE, "")
    }

    /**
     * True only for the Google, Facebook and Apple provider types parsed from OAUTH_PROVIDER_TYPE.
     */
    override val isSocialLogin: Boolean get() {
        val providerType = storageProvider.getString(OAUTH_PROVIDER_TYPE).toOAuthProviderType()
        return providerType == OAuthProviderType.Google || providerType == OAuthProviderType.Facebook || providerType == OAuthProviderType.Apple
    }

    /**
     * Checks the stored credentials without decrypting them, so isLoginCredentialsValid sees the
     * encrypted values.
     */
    override fun isValidRequestData(): Boolean {
        val data = sessionDataSerializer.toRequestData(storageProvider.getString(SESSION_DATA))
        return data.isLoginCredentialsValid()
    }

    /**
     * Acts only on code 200; any other code leaves storage untouched. GA_USER_TYPE is reset to 1,
     * not to the getter's default of 0. JWT_RESPONSE, USER_TYPE and SESSION_DATA are not touched
     * here; clearToken and clearSession blank them.
     */
    override fun removeLoginResponseWithJwtToken(logoutResponse: LogoutResponse) {
        when (logoutResponse.code) {
            200 -> {
                storageProvider.setString(VISITOR_ID, "")
                storageProvider.setString(LINKED_USER_ID, "")
                storageProvider.setInt(GA_USER_TYPE, 1)
                storageProvider.setString(SERVICE_FLAGS, "")
                storageProvider.setString(EMAIL_ADDRESS, "")
                storageProvider.setString(MYSPH_ID, "")
                storageProvider.setString(CONTACT_KEY, "")
                storageProvider.setString(PURCHASE_TOKEN, "")
                storageProvider.setString(SESSION_ID, "")
                storageProvider.setString(USERNAME, "")
                storageProvider.setString(OAUTH_PROVIDER_TYPE, "")
            }
        }

    }

    /**
     * Clears unconditionally and never reads its argument, so null is accepted. With
     * PURCHASE_TOKEN blank, userType can no longer take the in-app PAID path.
     */
    override fun removeVerifyPurchaseResponseWithJwtToken(loginResponse: VerifyPurchaseResponse?) {
        storageProvider.setInt(GA_USER_TYPE, 1)
        storageProvider.setString(SERVICE_FLAGS, "")
        storageProvider.setString(IAP_PROVIDER_TYPE, "")
        storageProvider.setString(PURCHASE_TOKEN, "")
        storageProvider.setString(PURCHASE_NAME, "")
        storageProvider.setString(PURCHASE_ID, "")
    }

    /**
     * Writes only when the code is 200 and data is non-null. LOGIN_TYPE and the purchase keys are
     * not set here; loginType and inAppPurchaseData set them separately.
     */
    override fun saveLoginResponseWithJwtToken(loginResponse: LoginResponse) {
        when (loginResponse.code) {
            200 -> {
                loginResponse.data?.let {
                    storageProvider.setString(VISITOR_ID, it.visitorId)
                    storageProvider.setString(LINKED_USER_ID, it.linkedUserId)
                    storageProvider.setString(JWT_RESPONSE, it.token)
                    storageProvider.setString(USER_TYPE, it.userType)
                    storageProvider.setInt(GA_USER_TYPE, it.gaUserType)
                    storageProvider.setString(SERVICE_FLAGS, it.serviceFlags)
                    storageProvider.setString(EMAIL_ADDRESS, it.emailAddress)
                    storageProvider.setString(MYSPH_ID, it.mySphId)
                    storageProvider.setString(CONTACT_KEY, it.contactKey)
                    storageProvider.setString(SESSION_ID, it.sessionId)
                    storageProvider.setString(USERNAME, it.username)
                    storageProvider.setString(OAUTH_PROVIDER_TYPE, it.providerType)
                }
            }
        }

    }

    /**
     * Copies the three maps into new HashMaps so that encrypting credentials does not change the
     * caller's requestData. A missing username or password is stored as the encryption of "".
     */
    override fun saveSession(requestData: ApiRequestData) {
        val data = ApiRequestData(requestData.loginEndpoint, requestData.logoutEndpoint,
            requestData.loginType, requestData.checkDevicesEndPoint,
            HashMap(requestData.queryMap), HashMap(requestData.headerMap), HashMap(requestData.loginCredentials))
        data.loginCredentials["username"] = loginCrypto.encrypt(data.loginCredentials["username"] as String? ?: "")
        data.loginCredentials["password"] = loginCrypto.encrypt(data.loginCredentials["password"] as String? ?: "")
        val strRequestData = sessionDataSerializer.toString(data)
        storageProvider.setString(SESSION_DATA,  strRequestData)
    }

    /**
     * The first writer wins. A non-empty USER_TYPE is kept until clearSession or
     * invalidateUserSession blanks it. For example, with "reg_nonsub" stored, saving "st_premium"
     * has no effect.
     */
    override fun saveUserType(userType: String) {
        if (storageProvider.getString(USER_TYPE).isEmpty()) {
            storageProvider.setString(USER_TYPE, userType)
        }
    }

    /**
     * Acts only on code 200 with non-null data. It blanks USERNAME, EMAIL_ADDRESS and MYSPH_ID so
     * that a previous account identity does not remain beside the purchase session. The purchase
     * token itself is stored through inAppPurchaseData.
     */
    override fun saveVerifyPurchaseResponseWithJwtToken(verifyPurchaseResponse: VerifyPurchaseResponse) {
        when (verifyPurchaseResponse.code) {
            200 -> {
                verifyPurchaseResponse.data?.let {
                    storageProvider.setString(USERNAME, "")
                    storageProvider.setString(EMAIL_ADDRESS, "")
                    storageProvider.setString(MYSPH_ID, "")
                    storageProvider.setString(JWT_RESPONSE, it.token)
                    storageProvider.setInt(GA_USER_TYPE, it.gaUserType)
                    storageProvider.setString(SERVICE_FLAGS, it.serviceFlags)
                    storageProvider.setString(IAP_PROVIDER_TYPE, it.providerType)
                }
            }
        }
    }


    /**
     * Blanking the JWT also turns off the in-app PAID branch of userType.
     */
    override fun clearToken() {
        storageProvider.setString(JWT_RESPONSE, "")
    }

    override fun getContactKey(): String {
        return storageProvider.getString(CONTACT_KEY)
    }

    override val emailAddress: String get() {
        return storageProvider.getString(EMAIL_ADDRESS)
    }

    /**
     * Reads 0 when never written; logout and purchase removal write 1.
     */
    override val gaUserType: Int get() {
        return storageProvider.getInt(GA_USER_TYPE, 0)
    }

    override fun getLinkedUserId(): String {
        return storageProvider.getString(LINKED_USER_ID)
    }

    /**
     * Raw string. userType compares it with LoginType.INAPPPURCHASE.name, so the value must match
     * that enum name exactly.
     */
    override var loginType: String
        get() {
        return storageProvider.getString(LOGIN_TYPE)
    }
        set(name) {
        storageProvider.setString(LOGIN_TYPE, name)
    }

    override fun getMySphId(): String {
        return storageProvider.getString(MYSPH_ID)
    }

    override val serviceFlags: String get() {
        return storageProvider.getString(SERVICE_FLAGS)
    }

    override fun getSessionId(): String {
        return ""
    }

    override fun getToken(): String {
        return storageProvider.getString(JWT_RESPONSE)
    }

    /**
     * Defaults to false until set.
     */
    override var userRestorePurchaseClick: Boolean
        get() {
        return  storageProvider.getBoolean(RESTORE_PURCHASE_CLICK, false)
    }
        set(clicked) {
        storageProvider.setBoolean(RESTORE_PURCHASE_CLICK, clicked)
    }

    override fun getVisitorId(): String {
        return storageProvider.getString(VISITOR_ID)
    }

    /**
     * Defaults to true until setImportRequired stores a value.
     */
    override fun importRequired(): Boolean {
        return storageProvider.getBoolean(IMPORT_PREVIOUS, true)
    }

    /**
     * Defaults to true until saveFirstTimeLogin stores a value.
     */
    override val isFirstTimeLogin: Boolean get() {
        return storageProvider.getBoolean(IS_FIRST_TIME, true)
    }

    /**
     * Compares the decrypted stored username with a fixed literal.
     */
    override val isGoogleUser: Boolean get() {
        return getUsername() == "Google Play subscriber"
    }

    /**
     * Defaults to true, so a store where this key has never been written reads as logged out.
     */
    override var isUserLogout: Boolean
        get() {
        return storageProvider.getBoolean(LOG_OUT, true)
    }
        set(logout) {
        storageProvider.setBoolean(LOG_OUT, logout)
    }

    /**
     * Only checks that SESSION_DATA is non-empty. It does not parse the data or validate
     * credentials; isValidRequestData does that.
     */
    override val isValid: Boolean get() {
        return (storageProvider.getString(SESSION_DATA).isNotEmpty())
    }

    override fun saveFirstTimeLogin(isFirstTime: Boolean) {
        storageProvider.setBoolean(IS_FIRST_TIME, isFirstTime)
    }

    override fun setImportRequired(required: Boolean) {
        storageProvider.setBoolean(IMPORT_PREVIOUS, required)
    }



}

package com.selsadex.mysph_mobile.channels

import com.selsadex.mysph_mobile.models.AuthConfig

/** The reply of one auth call: its value or its failure. */
typealias Function1Callback = (Result<Any?>) -> Unit

/**
 * platform channel for authentication-related operations.
 *
 * This interface defines the contract for handling authentication operations
 * such as login, logout, token management, and user information retrieval.
 */
interface AuthChannel : Channel {
    /**
     * authentication methods supported by the auth channel
     */
    enum class AuthMethod(val methodName: String) {
        /**
         * Each methodName is the name the other side of the channel calls. It can differ from the
         * Kotlin name (GET_IS_LOGGED_IN is "isLoggedIn"), so renaming a constant is safe but
         * changing a string breaks callers.
         */
        INITIALIZE("initialize"),
        CONFIGURE("configure"),
        LOGIN("login"),
        LOGOUT("logout"),
        GET_USER_INFO("getUserInfo"),
        GET_TOKEN("getToken"),
        GET_IS_LOGGED_IN("isLoggedIn"),
        RENEW_TOKEN("renewToken"),
        VALIDATE_TOKEN("validateToken"),
        /**
         * The wire name is "enableBiometricsLogin", while the interface method is
         * enableBiometricLogin. Dispatch must go by this string.
         */
        ENABLE_BIOMETRICS_LOGIN("enableBiometricsLogin"),
        IS_BIOMETRIC_LOGIN_ENABLED("isBiometricLoginEnabled"),
        /**
         * Sent as "getAllAuthAttributes", not "getAllAttributes".
         */
        GET_ALL_ATTRIBUTES("getAllAuthAttributes"),
        GET_CONNECTED_DEVICES("getConnectedDevices"),
        /**
         * The wire name is singular ("logoutFromOtherDevice") even though the interface method is
         * logoutFromOtherDevices.
         */
        LOGOUT_FROM_OTHER_DEVICE("logoutFromOtherDevice")
    }

    /**
     * Configure the authentication service with required parameters
     * @param config Authentication configuration
     */
    fun configure(config: AuthConfig)

    /**
     * Initiate user login
     * @param callback Result callback with success or error
     */
    fun login(callback: Function1Callback)

    /**
     * Logout current user
     * @param callback Result callback with success or error
     */
    fun logout(callback: Function1Callback)

    /**
     * Get current user information
     * @param callback Result callback with UserInfo or error
     */
    fun getUserInfo(callback: Function1Callback)

    /**
     * Get authentication token
     * @param callback Result callback with token string or error
     */
    fun getToken(callback: Function1Callback)

    /**
     * Check if user is logged in
     * @param callback Result callback with boolean or error
     */
    fun getIsLoggedIn(callback: Function1Callback)


    /**
     * Check if biometric login is enabled
     * @param callback Result callback with boolean or error
     */
    fun isBiometricLoginEnabled(callback: Function1Callback)

    /**
     * Enable or disable biometric login
     * @param enable Whether to enable biometric login
     * @param source Source that triggered the request
     * @param callback Result callback
     */
    fun enableBiometricLogin(enable: Boolean, source: String, callback: Function1Callback)

    /**
     * Get all authentication attributes
     * @param callback Result callback with Map or error
     */
    fun getAllAttributes(callback: Function1Callback)

    /**
     * Get connected devices
     * @param callback Result callback with List<Map> or error
     */
    fun getConnectedDevices(callback: Function1Callback)

    /**
     * Logout from other devices
     * @param sessionId Session ID
     * @param deviceId Device ID
     * @param callback Result callback
     */
    fun logoutFromOtherDevices(sessionId: String, deviceId: String, callback: Function1Callback)

    /**
     * Renew authentication token
     * @param callback Result callback with Map or error
     */
    fun renewToken(callback: Function1Callback)

    /**
     * Validate current token
     * @param callback Result callback with Boolean or error
     */
    fun validateToken(callback: Function1Callback)
}

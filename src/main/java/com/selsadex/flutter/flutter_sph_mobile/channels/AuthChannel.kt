/*
 * Declares the authentication actions a Flutter channel can call. AuthMethod maps the string names
 * from Dart to actions. configure takes an AuthConfig directly, while every other operation is
 * asynchronous and hands a kotlin.Result to its callback.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels

import com.selsadex.flutter.flutter_sph_mobile.models.AuthConfig


/**
 * Not a call handler itself; results come back through a callback instead of return values.
 */
interface AuthChannel : Channel {

    /**
     * The strings do not always follow the constants (GET_IS_LOGGED_IN carries isLoggedIn,
     * GET_ALL_ATTRIBUTES carries getAllAuthAttributes), so match on methodName.
     */
    enum class AuthMethod(val methodName:String) {
        CONFIGURE("configure"),
        LOGIN("login"),
        LOGOUT("logout"),
        GET_USER_INFO("getUserInfo"),
        GET_TOKEN("getToken"),
        GET_LIVE_JWT_TOKEN("getLiveJwtToken"),
        GET_IS_LOGGED_IN("isLoggedIn"),
        RENEW_TOKEN("renewToken"),
        VALIDATE_TOKEN("validateToken"),
        ENABLE_BIOMETRICS_LOGIN("enableBiometricsLogin"),
        IS_BIOMETRIC_LOGIN_ENABLED("isBiometricLoginEnabled"),
        GET_SUPPORTED_BIOMETRIC_TYPE("getSupportedBiometricType"),
        GET_ALL_ATTRIBUTES("getAllAuthAttributes"),
        GET_CONNECTED_DEVICES("getConnectedDevices"),
        LOGOUT_FROM_OTHER_DEVICE("logoutFromOtherDevice")
    }

    fun configure(config: AuthConfig)

    /**
     * The callback receives success with an Any? value or failure with a Throwable, as
     * kotlin.Result defines.
     */
    fun login(callback: (Result<Any?>) -> Unit)

    fun getAllAttributes(callback: (Result<Any?>) -> Unit)

    fun getUserInfo(callback: (Result<Any?>) -> Unit)

    fun getToken(callback: (Result<Any?>) -> Unit)

    fun getLiveJwtToken(minTtlSeconds: Long, callback: (Result<Any?>) -> Unit)

    fun logout(callback: (Result<Any?>) -> Unit)

    fun getConnectedDevices(callback: (Result<Any?>) -> Unit)

    /**
     * Both identifiers may be null.
     */
    fun logoutFromOtherDevices(sessionId: String?, deviceId: String?, callback: (Result<Any?>) -> Unit)

    fun validateToken(callback: (Result<Any?>) -> Unit)

    fun renewToken(callback: (Result<Any?>) -> Unit)

    fun isBiometricLoginEnabled(callback: (Result<Any?>) -> Unit)

    fun enableBiometricLogin(enable: Boolean, callback: (Result<Any?>) -> Unit)

    fun getSupportedBiometricType(callback: (Result<Any?>) -> Unit)

    fun getIsLoggedIn(callback: (Result<Any?>) -> Unit)
}

package com.selsadex.flutter.flutter_sph_mobile.channels

import com.selsadex.flutter.flutter_sph_mobile.models.AuthConfig

import unnamed.Mapper

/**
 * Not a call handler itself; results come back through a Mapper callback instead of return values.
 */
interface AuthChannel : Channel {

    /**
     * Some methodName strings differ from the Kotlin method names, e.g. "enableBiometricsLogin"
     * for enableBiometricLogin and "logoutFromOtherDevice" for logoutFromOtherDevices.
     */
    enum class AuthMethod(val methodName:String) {
        CONFIGURE("configure"),
        LOGIN("login"),
        LOGOUT("logout"),
        GET_USER_INFO("getUserInfo"),
        GET_TOKEN("getToken"),
        GET_LIVE_JWT_TOKEN("getLiveJwtToken"),
        /**
         * The method name string is "isLoggedIn", not "getIsLoggedIn".
         */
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

    fun login(callback: Mapper)

    fun getAllAttributes(callback: Mapper)

    fun getUserInfo(callback: Mapper)

    fun getToken(callback: Mapper)

    fun getLiveJwtToken(minTtlSeconds: Long, callback: Mapper)

    fun logout(callback: Mapper)

    fun getConnectedDevices(callback: Mapper)

    fun logoutFromOtherDevices(sessionId: String, deviceId: String, callback: Mapper)

    fun validateToken(callback:Mapper)

    fun renewToken(callback:Mapper)

    fun isBiometricLoginEnabled(callback: Mapper)

    fun enableBiometricLogin(enable: Boolean, callback: Mapper)

    fun getSupportedBiometricType(callback: Mapper)

    fun getIsLoggedIn(callback: Mapper)
}

/*
 * Names the error codes that auth channel failures are reported with, each constant holding its
 * text in code. Every code equals its constant's name except UNAUTHORIZED, whose code is the HTTP
 * status 401; INVALID_ARGS and INVALID_ARGUMENTS are separate codes with different text.
 */
package com.selsadex.mysph_mobile.channels.impl

/**
 * Error codes for auth channel operations.
 */
internal enum class AuthChannelErrorCode(val code: String) {
    /**
     * Unauthorized error
     */
    UNAUTHORIZED("401"),

    /**
     * Configuration errors
     */
    AUTH_NOT_CONFIGURED("AUTH_NOT_CONFIGURED"),
    CONFIGURATION_FAILED("CONFIGURATION_FAILED"),

    /**
     * Authentication errors
     */
    LOGIN_CANCELED("LOGIN_CANCELED"),
    /**
     * The code above spells CANCELED with one L, while the matching message text in
     * AuthChannelConstants uses "cancelled"; they are separate strings.
     */
    LOGIN_RESTRICTED("LOGIN_RESTRICTED"),
    LOGIN_FAILED("LOGIN_FAILED"),
    LOGOUT_FAILED("LOGOUT_FAILED"),

    /**
     * Invalid argument errors
     */
    INVALID_ARGS("INVALID_ARGS"),
    INVALID_REFRESH_TOKEN("INVALID_REFRESH_TOKEN"),

    /**
     * Unhandled exception
     */
    UNHANDLED_EXCEPTION("UNHANDLED_EXCEPTION"),

    /**
     * Keychain/secure storage errors
     */
    KEYCHAIN_ERROR("KEYCHAIN_ERROR"),

    /**
     * API/Network errors
     */
    INVALID_ARGUMENTS("INVALID_ARGUMENTS"),
    INVALID_REQUEST("INVALID_REQUEST"),
    INVALID_RESPONSE("INVALID_RESPONSE"),
    NO_LOGIN_DATA("NO_LOGIN_DATA"),
    NO_JWT_TOKEN("NO_JWT_TOKEN"),
    QUOTA_EXCEEDED("QUOTA_EXCEEDED"),
    ENABLING_BIOMETRIC_CANCELED("ENABLING_BIOMETRIC_CANCELED"),
    ENABLING_BIOMETRIC_NATIVE_ERROR("ENABLING_BIOMETRIC_NATIVE_ERROR"),
}

/*
 * Holds the fixed strings the auth channel works with: the method channel name, argument-map keys,
 * default mobile identifiers, a request source tag, error message texts and legacy storage keys.
 * AuthChannelHelper.getIAPConfig takes its default pubId from Config and throws
 * IllegalArgumentException with the ErrorMessages texts when a required Flutter config key is
 * absent.
 */
package com.selsadex.mysph_mobile.channels.impl

/**
 * Constants related to Auth Channel for Flutter
 */
internal object AuthChannelConstants {
    /**
     * Flutter pairs method channels by this exact name, so the Dart side must open its channel
     * with the same string.
     */
    const val CHANNEL_NAME = "mysph_mobile/auth"
    
    /**
     * Keys for Arguments
     */
    object Arguments {
        /**
         * Keys in a call's argument map; ENABLE and SOURCE match the parameters of
         * enableBiometricLogin, SESSION_ID and DEVICE_ID those of logoutFromOtherDevices.
         */
        const val ENABLE = "enable"
        const val SOURCE = "source"
        const val SESSION_ID = "sessionId"
        const val DEVICE_ID = "deviceId"
    }
    
    /**
     * Internal mobile identifiers for authentication configuration
     */
    object Config {
        const val APP_NAME = "ST-Android"
        /**
         * Default pubId when the Flutter config has no PUB_ID key; below API 31
         * resolveLightBoxPubId turns it into st_android_sdk30.
         */
        const val PUB_ID = "st_android"
        const val SERVICE_CODE = "ST"
    }
    
    /**
     * Source identifiers for tracking authentication requests
     */
    object Sources {
        /**
         * A value for the source argument of enableBiometricLogin.
         */
        const val SETTINGS_TOGGLE = "settings_toggle"
    }
    
    /**
     * Default values
     */
    object Defaults {
        const val EMPTY_STRING = ""
        const val ZERO = 0

    }

    /**
     * Error messages
     */
    object ErrorMessages {
        /**
         * The %s is a format placeholder for the called method's name, so getToken gives "before
         * calling getToken()."
         */
        const val AUTH_NOT_CONFIGURED = "Auth is not configured. Please call MySph().initialize() before calling %s()."
        const val CLIENT_ID_REQUIRED = "clientId must be provided in MySphConfig"
        const val MYSPH_REDIRECT_URL_REQUIRED = "mysphRedirectUrl must be provided in MySphConfig"
        const val BIOMETRIC_TITLE_REQUIRED = "BIOMETRIC_TITLE is required in MySphConfig"
        const val BIOMETRIC_SUBTITLE_REQUIRED = "BIOMETRIC_SUBTITLE is required in MySphConfig"
        const val MAILING_RECIPIENT_REQUIRED = "mailingRecipient must be provided in MySphConfig"
        const val MAILING_SUBJECT_REQUIRED = "mailingSubject must be provided in MySphConfig"
        const val MAILING_APP_NAME_REQUIRED = "MAILING_APP_NAME is required in MySphConfig"
        const val OAUTH_SERVER_REQUIRED = "oauthServer must be provided in MySphConfig"
        const val IDPF_BASE_URL_REQUIRED = "idpfBaseUrl must be provided in MySphConfig"
        const val PUB_ID_REQUIRED = "pubId must be provided in MySphConfig"
        const val SERVICE_CODE_REQUIRED = "serviceCode must be provided in MySphConfig"
        /**
         * Thrown by the require check in getIAPConfig when the flutterConfig passed in is null.
         */
        const val FLUTTER_CONFIG_REQUIRED = "Flutter configuration is required. Please call MySph().initialize() before using IAP features."
        const val BOTH_SESSION_AND_DEVICE_ID_NULL = "Both sessionId and deviceId are null or blank."
        const val ACTIVITY_REFERENCE_NULL = "Activity reference is null"
        const val UNKNOWN_ERROR = "Unknown error"
        const val LOGIN_CANCELLED = "Login cancelled"
        const val LOGIN_FAILED = "Failed to login user"
        const val LOGIN_RESTRICTED = "Login Restricted"
        const val QUOTA_EXCEEDED_CANCELLED = "Cancelled by user"
        const val RENEW_TOKEN_FAILED = "Renew token failed"
        const val USER_LOGGED_OUT = "User logged out"
        const val LOGOUT_FAILED = "Failed to logout from other device."
    }
    
    // Legacy authentication storage keys
    object LegacyAuthAttributes {
        const val REFRESH_TOKEN = "refreshToken"
        const val USERNAME = "username"
        const val TOKEN = "token"
        const val USER_TYPE = "userType"
        const val EMAIL_ADDRESS = "emailAddress"
        const val PROVIDER_TYPE_STRING = "providerTypeString"
        /**
         * Unlike the camelCase keys around it, this one is all lowercase; these are exact key
         * strings, so keep the spelling as written.
         */
        const val SERVICE_FLAGS = "serviceflags"
        const val SUBSCRIBER_TYPE = "subscriberType"
        const val AO_VISITOR_ID = "aoVisitorId"
        const val VISITOR_CATEGORY = "visitorCategory"
        const val MYSPH_ID = "mySphId"
        const val SESSION_ID = "sessionId"

        const val IS_BIOMETRIC_LOGIN_ENABLED = "isBiometricLoginEnabled"
    }
}

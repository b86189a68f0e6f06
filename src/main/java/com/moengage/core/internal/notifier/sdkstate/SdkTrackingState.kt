package com.moengage.core.internal.notifier.sdkstate

/**
 * Represents the different states of SDK to get tracking updates.
 *
 * @see SdkTrackingStateNotifier
 */
internal enum class SdkTrackingState {

    /**
     * Represents the SDK is enabled for the current account.
     */
    SDK_ENABLED,

    /**
     * Represents the SDK is disabled for the current account.
     */
    SDK_DISABLED,

    /**
     * Represents the data tracking is opted-out.
     */
    DATA_TRACKING_OPTED_OUT,

    /**
     * Represents the data tracking is opted-in again.
     */
    DATA_TRACKING_OPTED_IN,

    /**
     * Represents the SDK is initialised.
     */
    SDK_INITIALISED,

    /**
     * Represents the SDK is deinitialised.
     */
    SDK_DE_INITIALISED,

    /**
     * Represents the SDK environment is switched.
     */
    SDK_ENVIRONMENT_SWITCHED,

    /**
     * Represents the SDK remote config synced.
     */
    SDK_REMOTE_CONFIG_SYNCED,

    /**
     * Represents the SDK storage state changed.
     */
    SDK_STORAGE_STATE_CHANGED,

    /**
     * Represents the SDK has been setup for background operations.
     */
    SETUP_SDK_FOR_BACKGROUND_MODE,
}

package com.moengage.core.internal.model

/**
 * Records which action caused a request to clear stored SDK data.
 */
enum class DataClearRequestTriggerPoint {
    /**
     * Triggered when a user log out.
     */
    LOGOUT_USER,

    /**
     * Triggered after deleting the user from the server.
     */
    DELETE_USER,

    /**
     * After Server acknowledging the user as unregistered.
     */
    UNREGISTER_USER,

    /**
     * When developer switches between production and development environments.
     */
    ENVIRONMENT_SWITCH,

    /**
     * Triggered when developer disable SDK.
     */
    SDK_DISABLE,

    /**
     * For unknown cases.
     */
    OTHER
}

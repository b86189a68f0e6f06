package com.moengage.core.internal.notifier.userstate

/**
 * Represents the different states of User to get updates.
 *
 * @see UserStateNotifier
 */
internal enum class UserState {

    /**
     * Represents that logout has started.
     */
    LOGOUT_STARTED,

    /**
     * Represents that logout process has completed along with context reset.
     */
    LOGOUT_COMPLETED,

    /**
     * Represents that deletion process has started for the old user.
     */
    USER_DELETION_STARTED,

    /**
     * Represents that deletion request for old user has been fired.
     */
    USER_DELETION_COMPLETED,

    /**
     * Called when user registration has been completed.
     */
    USER_REGISTERED,

    /**
     * Called when the unregistration of the user has started.
     */
    USER_UN_REGISTRATION_STARTED,

    /**
     * Called when the old user has been unregistered.
     */
    USER_UN_REGISTERED,

    /**
     * Called when user session has changed.
     */
    SESSION_CHANGED,

    /**
     * Called when user identity has been set.
     */
    USER_IDENTITY_SET,

    /**
     * Called when user identity has been updated.
     */
    USER_IDENTITY_UPDATED,

    /**
     * Called when the unique identity has been set for the user.
     */
    USER_UNIQUE_ID_SET,
}

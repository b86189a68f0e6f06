package com.moengage.core.internal.notifier.userstate

import com.moengage.core.internal.analytics.trafficSourceToJson
import com.moengage.core.internal.cache.CachedInstanceProvider
import com.moengage.core.internal.collection.buildDataMap
import com.moengage.core.internal.collection.emptyDataMap
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.analytics.UserSession
import com.moengage.core.internal.notifier.BaseNotifier

/**
 * Notifier to notify about the different user state changes in the SDK.
 *
 * @see UserState for reference.
 *
 */
internal class UserStateNotifier(
    /**
     * Add reference to the SDK instance
     */
    private val sdkInstance: SdkInstance
) : BaseNotifier<UserStateData, UserStateObserver>(
    sdkInstance = sdkInstance,
    tag = "Core_UserStateNotifier"
) {

    /**
     * Notifies the given observer about the state change.
     *
     * @param observer [UserStateObserver] to be notified.
     * @param data [UserStateData] the data which needs to be notified.
     */
    override fun notifyStateChange(
        observer: UserStateObserver,
        data: UserStateData
    ) {
        // Forwards the data object unchanged; each observer it is called for gets the same
        // instance.
        observer.onStateChange(data)
    }

    /**
     * This should be called when logout operation is completed and all the
     * modules has their context reset as well.
     *
     * @param isForcedLogout Whether the logout is forced.
     */
    fun onLogoutCompleted(isForcedLogout: Boolean) {
        sdkInstance.logger.print { "$tag onLogoutCompleted() : " }
        // Completion is flagged async while LOGOUT_STARTED is not, so the start notice is the one
        // marked to be handled synchronously before deletions.
        val updateData = UserStateData(
            state = UserState.LOGOUT_COMPLETED,
            shouldHandleAsync = true,
            data = buildDataMap { put("isForced", isForcedLogout) }
        )
        notifyObservers(updateData)
    }

    /**
     * This should be called when logout operation starts and before
     * initiating the deletion operation for any of the modules.
     *
     * @param isForcedLogout Whether the logout is forced.
     */
    fun onLogoutStarted(isForcedLogout: Boolean) {
        sdkInstance.logger.print { "$tag onLogoutStarted() : " }
        // Synchronous, matching the rule that this fires before any module starts deleting.
        val updateData = UserStateData(
            state = UserState.LOGOUT_STARTED,
            shouldHandleAsync = false,
            data = buildDataMap { put("isForced", isForcedLogout) }
        )
        notifyObservers(updateData)
    }

    /**
     * This method should be called when the session has changed or a new
     * session has started for the user.
     *
     * @param session [UserSession] indicating the current user session.
     */
    fun onSessionChanged(session: UserSession) {
        // Logs the whole session object through its own string form.
        sdkInstance.logger.print { "$tag onSessionChanged() : session - $session" }
        val updateData = UserStateData(
            state = UserState.SESSION_CHANGED,
            shouldHandleAsync = true,
            data = buildDataMap {
                put("sessionId", session.sessionId)
                put("startTime", session.startTime)
                // source is added only when the traffic source converts to JSON, so observers must
                // treat the key as optional.
                trafficSourceToJson(session.source)?.let {
                    put("source", it)
                }
            }
        )
        notifyObservers(updateData)
    }

    /**
     * This method should be called when all the deletion operation are done
     * for a user logout.
     */
    fun onUserDeletionCompleted() {
        sdkInstance.logger.print { "$tag onUserDeletionCompleted() : " }
        // Deletion start and completion are both flagged synchronous, unlike the registration and
        // identity states.
        val updateData = UserStateData(
            state = UserState.USER_DELETION_COMPLETED,
            shouldHandleAsync = false,
            data = emptyDataMap()
        )
        notifyObservers(updateData)
    }

    /**
     * This method should be called prior to initiating deletions tasks
     * during a logout operation.
     */
    fun onUserDeletionStarted() {
        sdkInstance.logger.print { "$tag onUserDeletionStarted() : " }
        val updateData = UserStateData(
            state = UserState.USER_DELETION_STARTED,
            shouldHandleAsync = false,
            data = emptyDataMap()
        )
        notifyObservers(updateData)
    }

    /**
     * This method should be called when user provided identities have been set
     * on the SDK.
     * @param identities User identities which were set.
     */
    fun onUserIdentitySet(identities: Map<String, String>) {
        // Logs the identity map in full.
        sdkInstance.logger.print { "$tag onUserIdentitySet() : $identities" }
        // Uses the identities key that USER_IDENTITY_UPDATED also carries, so one lookup serves
        // both states.
        val updateData = UserStateData(
            state = UserState.USER_IDENTITY_SET,
            shouldHandleAsync = true,
            data = buildDataMap { put("identities", identities) }
        )
        notifyObservers(updateData)
    }

    /**
     * This method should be called when the user identities have been updated.
     *
     * @param identity Current user identities.
     * @param previousIdentity Previous user identities.
     */
    fun onUserIdentityUpdated(identity: Map<String, String>, previousIdentity: Map<String, String>) {
        sdkInstance.logger.print { "$tag onUserIdentityUpdated() : current: $identity, previous:$previousIdentity" }
        val updateData = UserStateData(
            state = UserState.USER_IDENTITY_UPDATED,
            shouldHandleAsync = true,
            data = buildDataMap {
                put("identities", identity)
                // previousIdentities is present only for updates; USER_IDENTITY_SET carries the
                // current map alone.
                put("previousIdentities", previousIdentity)
            }
        )
        notifyObservers(updateData)
    }

    /**
     * This method should be called when the user has been registered for all
     * the modules.
     */
    fun onUserRegistered() {
        sdkInstance.logger.print { "$tag onUserRegistered() : " }
        // Registration is flagged async, whereas both un-registration states are synchronous.
        val updateData = UserStateData(
            state = UserState.USER_REGISTERED,
            shouldHandleAsync = true,
            data = emptyDataMap()
        )
        notifyObservers(updateData)
    }

    /**
     * This method should be called when the old user has been unregistered
     * for all the module and modules have their context reset.
     */
    fun onUserUnRegistered() {
        sdkInstance.logger.print { "$tag onUserUnRegistered() : " }
        // Flagged synchronous, like the un-registration start.
        val updateData = UserStateData(
            state = UserState.USER_UN_REGISTERED,
            shouldHandleAsync = false,
            data = emptyDataMap()
        )
        notifyObservers(updateData)
    }

    /**
     * This method should be called when unregistration of the user for
     * all existing modules has started.
     */
    fun onUserUnRegistrationStart() {
        sdkInstance.logger.print { "$tag onUserUnRegistrationStart() : " }
        val updateData = UserStateData(
            state = UserState.USER_UN_REGISTRATION_STARTED,
            shouldHandleAsync = false,
            data = emptyDataMap()
        )
        notifyObservers(updateData)
    }

    /**
     * This method should be called to notify that the unique user has
     * been set.
     *
     * @param uniqueId Unique id for the current user.
     */
    fun onUserUniqueIdSet(uniqueId: String) {
        // Logs the unique id in full; the data carries it under the key uid.
        sdkInstance.logger.print { "$tag onUserUniqueIdSet() : $uniqueId" }
        val updateData = UserStateData(
            state = UserState.USER_UNIQUE_ID_SET,
            shouldHandleAsync = true,
            data = buildDataMap { put("uid", uniqueId) }
        )
        notifyObservers(updateData)
    }

    companion object {
        /**
         * This hold the different instance of the [UserStateNotifier] created.
         */
        private val userStateNotifiers = CachedInstanceProvider<UserStateNotifier>()

        /**
         * Returns the instance of the [UserStateNotifier] for the provided [SdkInstance].
         *
         * @param sdkInstance SDK instance for the notifier.
         *
         * @return Instance of [UserStateNotifier].
         */
        internal fun getUserStateNotifier(sdkInstance: SdkInstance): UserStateNotifier {
            // An existing notifier is returned as is, so a later SdkInstance with the same id
            // keeps the notifier built with the first.
            return userStateNotifiers.getOrPut(sdkInstance.instanceMeta.instanceId) {
                UserStateNotifier(sdkInstance = sdkInstance)
            }
        }

        /**
         * This method should be called to clear all the instances of [UserStateNotifier].
         * This should be called when All the SDK instances are de-initialised.
         */
        internal fun clear() {
            // Drops every cached notifier; later lookups build new objects rather than returning
            // the dropped ones.
            userStateNotifiers.clear()
        }

        /**
         * This method should be called to remove the instance of [UserStateNotifier]
         * created for the provided instance id.
         */
        internal fun removeInstance(instanceId: String) {
            // Removes only the notifier under this id; notifiers for other instances stay cached.
            userStateNotifiers.removeInstance(instanceId)
        }
    }
}

/*
 * Routes SDK lifecycle, tracking, user, action, app-state and activity-state signals to registries
 * of observers. There are two tiers: global notifiers that are not tied to any SdkInstance, and
 * per-instance notifiers that are looked up from the SdkInstance passed in. Callers register and
 * unregister through the add and remove methods. The internal notify and on methods usually log
 * through the instance's logger and then forward the call to the matching notifier, and a null
 * SdkInstance sends app and activity signals to the global tier instead. clearInstance and
 * clearAllCachedInstances drop the registries.
 */
package com.moengage.core.internal.notifier

import android.app.Activity
import android.content.Intent
import androidx.annotation.VisibleForTesting
import com.moengage.core.internal.model.Attribute
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.analytics.UserSession
import com.moengage.core.internal.notifier.action.ActionNotifier
import com.moengage.core.internal.notifier.action.ActionObserver
import com.moengage.core.internal.notifier.activitystate.ActivityState
import com.moengage.core.internal.notifier.activitystate.ActivityStateNotifier
import com.moengage.core.internal.notifier.activitystate.ActivityStateObserver
import com.moengage.core.internal.notifier.activitystate.GlobalActivityStateNotifier
import com.moengage.core.internal.notifier.appstate.AppStateNotifier
import com.moengage.core.internal.notifier.appstate.AppStateObserver
import com.moengage.core.internal.notifier.appstate.GlobalAppStateNotifier
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateNotifier
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateObserver
import com.moengage.core.internal.notifier.userstate.UserStateNotifier
import com.moengage.core.internal.notifier.userstate.UserStateObserver
import com.moengage.core.model.SdkState
import com.moengage.platform.internal.storage.model.storage.StorageEncryptionState
import unnamed.DbAdapter
import unnamed.SdkLogger

/**
 * Supports signals from Module to respective Subscribed components.
 *
 * Start observing events in respective component's module.
 */
object Notifier {

    /**
     * Prefix shared by every log message built in the private helpers at the end of this object,
     * so all log lines from here carry one tag.
     */
    private const val TAG = "Core_Notifier"

    /**
     * Registers on the action notifier of this instance, the one that onEventTracked and
     * onUserAttributeTracked forward to, so the observer hears only this instance's events and
     * attributes.
     */
    fun addActionObserver(sdkInstance: SdkInstance, observer: ActionObserver) {
        ActionNotifier.getActionNotifier(sdkInstance).addObserver(observer)
    }

    /**
     * Global overload: the observer goes to GlobalActivityStateNotifier, which receives calls only
     * when notifyActivityStateChange is invoked without an SdkInstance.
     */
    fun addActivityStateObserver(observer: ActivityStateObserver) {
        GlobalActivityStateNotifier.addObserver(observer)
    }

    /**
     * Per-instance overload: it is reached by notifyActivityStateChange only when this same
     * instance is passed, and never by the global path.
     */
    fun addActivityStateObserver(sdkInstance: SdkInstance, observer: ActivityStateObserver) {
        ActivityStateNotifier.getActivityStateNotifier(sdkInstance).addObserver(observer)
    }

    /**
     * Global app state registration, fed by onAppForeground and onAppBackground when they are
     * called with a null instance.
     */
    fun addAppStateObserver(observer: AppStateObserver) {
        GlobalAppStateNotifier.addObserver(observer)
    }

    /**
     * Per-instance app state registration, fed by onAppForeground, onAppBackground and
     * notifyModuleSetupCompleted for this instance.
     */
    fun addAppStateObserver(sdkInstance: SdkInstance, observer: AppStateObserver) {
        AppStateNotifier.getAppStateNotifier(sdkInstance).addObserver(observer)
    }

    /**
     * Observers here receive this instance's init, de-init, enable, disable, opt-in, opt-out,
     * environment switch, remote config sync, storage change and background-mode signals.
     */
    fun addSdkTrackingStateObserver(sdkInstance: SdkInstance, observer: SdkTrackingStateObserver) {
        SdkTrackingStateNotifier.getSdkTrackingStateNotifier(sdkInstance).addObserver(observer)
    }

    /**
     * Observers here receive this instance's logout, session, deletion, identity, registration and
     * unique id signals.
     */
    fun addUserStateObserver(sdkInstance: SdkInstance, observer: UserStateObserver) {
        UserStateNotifier.getUserStateNotifier(sdkInstance).addObserver(observer)
    }

    /**
     * Resets all five per-instance notifier registries and empties both global observer lists, so
     * no observer from an earlier test run is still registered afterwards.
     */
    @VisibleForTesting
    fun clearAllCachedInstances() {
        SdkLogger.logWithDefaults { getClearAllCachedInstancesMessage() }
        ActionNotifier.clear()
        UserStateNotifier.clear()
        AppStateNotifier.clear()
        ActivityStateNotifier.clear()
        SdkTrackingStateNotifier.clear()

        GlobalAppStateNotifier.clearObservers()
        GlobalActivityStateNotifier.clearObservers()
    }

    /**
     * Drops the registries for one instance id in the same five per-instance notifiers that
     * clearAllCachedInstances clears. It takes the id string rather than an SdkInstance.
     */
    internal fun clearInstance(instanceId: String, shouldRemoveGlobalInstance: Boolean) {
        SdkLogger.logWithDefaults { getClearInstanceMessage(instanceId, shouldRemoveGlobalInstance) }
        ActionNotifier.removeInstance(instanceId)
        UserStateNotifier.removeInstance(instanceId)
        AppStateNotifier.removeInstance(instanceId)
        ActivityStateNotifier.removeInstance(instanceId)
        SdkTrackingStateNotifier.removeInstance(instanceId)

        // Global observers are not keyed by any instance, so they are cleared only when the flag
        // is true. With false, every global app and activity observer stays registered.
        if (shouldRemoveGlobalInstance) {
            GlobalAppStateNotifier.clearObservers()
            GlobalActivityStateNotifier.clearObservers()
        }
    }

    /**
     * Calls the two global notifiers before the two notifiers of this instance. Only app state and
     * activity state notifiers get this signal; action, user and tracking notifiers do not.
     */
    internal fun notifyModuleSetupCompleted(sdkInstance: SdkInstance) {
        GlobalAppStateNotifier.onModuleSetupCompleted()
        GlobalActivityStateNotifier.onModuleSetupCompleted()

        AppStateNotifier.getAppStateNotifier(sdkInstance).onModuleSetupCompleted()
        ActivityStateNotifier.getActivityStateNotifier(sdkInstance).onModuleSetupCompleted()
    }

    /**
     * Forwards to this instance's tracking state notifier. Like most methods below, it first logs
     * through the instance's own logger, with the message passed as a lambda.
     */
    internal fun notifySDKEnvironmentSwitched(sdkInstance: SdkInstance) {
        sdkInstance.logger.print { getNotifySdkEnvironmentSwitchedMessage() }
        SdkTrackingStateNotifier.getSdkTrackingStateNotifier(sdkInstance).onSDKEnvironmentSwitch()
    }

    /**
     * Same pattern as notifySDKEnvironmentSwitched, forwarding onSDKRemoteConfigSync to this
     * instance's tracking observers.
     */
    internal fun notifySDKRemoteConfigSync(sdkInstance: SdkInstance) {
        sdkInstance.logger.print { getNotifySdkRemoteConfigSyncMessage() }
        SdkTrackingStateNotifier.getSdkTrackingStateNotifier(sdkInstance).onSDKRemoteConfigSync()
    }

    /**
     * sdkInstance only selects the logger and the notifier. The two encryption states, the
     * previous SdkInstance and both adapters are handed to onSDKStorageStateChange unchanged and
     * in this order.
     */
    internal fun notifySDKStorageStateChanged(
        sdkInstance: SdkInstance,
        previousState: StorageEncryptionState,
        currentState: StorageEncryptionState,
        previousSdkInstance: SdkInstance,
        unEncryptedDbAdapter: DbAdapter,
        encryptedDbAdapter: DbAdapter
    ) {
        sdkInstance.logger.print { getNotifySdkStorageStateChangedMessage() }
        SdkTrackingStateNotifier.getSdkTrackingStateNotifier(sdkInstance).onSDKStorageStateChange(
            previousState,
            currentState,
            previousSdkInstance,
            unEncryptedDbAdapter,
            encryptedDbAdapter
        )
    }

    /**
     * The flag is only passed on to tracking observers. Unlike the flag of clearInstance, it
     * clears no registry here.
     */
    internal fun notifySdkDeInitialised(sdkInstance: SdkInstance, shouldDeInitialiseGlobalInstance: Boolean) {
        sdkInstance.logger.print { getNotifySdkDeInitialisedMessage() }
        SdkTrackingStateNotifier.getSdkTrackingStateNotifier(sdkInstance).onSdkDeInitialised(
            shouldDeInitialiseGlobalInstance,
        )
    }

    internal fun notifySdkInitialised(sdkInstance: SdkInstance) {
        sdkInstance.logger.print { getNotifySdkInitialisedMessage() }
        SdkTrackingStateNotifier.getSdkTrackingStateNotifier(sdkInstance).onSdkInitialised()
    }

    /**
     * Forwards onSetupSdkForBackgroundMode to this instance's tracking state observers after
     * logging.
     */
    internal fun notifySetupSdkForBackgroundMode(sdkInstance: SdkInstance) {
        sdkInstance.logger.print { getNotifySetupSdkForBackgroundModeMessage() }
        SdkTrackingStateNotifier.getSdkTrackingStateNotifier(sdkInstance).onSetupSdkForBackgroundMode()
    }

    /**
     * A null instance selects the global tier; otherwise only the instance's notifier is called,
     * never both. For example, onAppBackground() reaches GlobalAppStateNotifier, while
     * onAppBackground(instance) reaches only that instance's AppStateNotifier, so a caller wanting
     * both must call twice.
     */
    internal fun onAppBackground(sdkInstance: SdkInstance? = null) {
        if (sdkInstance == null) {
            GlobalAppStateNotifier.onAppBackground()
            return
        }
        AppStateNotifier.getAppStateNotifier(sdkInstance).onAppBackground()
    }

    /**
     * Routes between the global and per-instance tiers exactly as onAppBackground does.
     */
    internal fun onAppForeground(sdkInstance: SdkInstance? = null) {
        if (sdkInstance == null) {
            GlobalAppStateNotifier.onAppForeground()
            return
        }
        AppStateNotifier.getAppStateNotifier(sdkInstance).onAppForeground()
    }

    /**
     * Picks one of two callbacks from the flag: true calls onDataTrackingOptIn and false calls
     * onDataTrackingOptOut. The value is also logged.
     */
    internal fun onDataTrackingPreferenceChanged(sdkInstance: SdkInstance, isTrackingOptedIn: Boolean) {
        sdkInstance.logger.print { getOnDataTrackingPreferenceChangedMessage(isTrackingOptedIn) }
        when (isTrackingOptedIn) {
            true -> SdkTrackingStateNotifier.getSdkTrackingStateNotifier(sdkInstance).onDataTrackingOptIn()
            false -> SdkTrackingStateNotifier.getSdkTrackingStateNotifier(sdkInstance)
                .onDataTrackingOptOut()
        }
    }

    /**
     * Tracked events go to this instance's action observers, the same registry that receives user
     * attributes through onUserAttributeTracked.
     */
    internal fun onEventTracked(sdkInstance: SdkInstance, event: Event) {
        sdkInstance.logger.print { getOnEventTrackedMessage(event) }
        ActionNotifier.getActionNotifier(sdkInstance).onEventTracked(event)
    }

    /**
     * Intent overload with the same null routing as onAppBackground. The global path logs through
     * SdkLogger.logWithDefaults because there is no instance logger to use.
     */
    internal fun notifyActivityStateChange(
        state: ActivityState,
        intent: Intent,
        sdkInstance: SdkInstance? = null
    ) {
        if (sdkInstance == null) {
            SdkLogger.logWithDefaults { getGlobalNotifyActivityStateChangeMessage() }
            GlobalActivityStateNotifier.onActivityStateChange(state, intent)
            return
        }
        sdkInstance.logger.print { getNotifyActivityStateChangeMessage() }
        ActivityStateNotifier.getActivityStateNotifier(sdkInstance).onActivityStateChange(state, intent)
    }

    /**
     * Activity overload: it routes and logs like the Intent overload but passes the Activity
     * itself to the chosen notifier.
     */
    internal fun notifyActivityStateChange(
        state: ActivityState,
        activity: Activity,
        sdkInstance: SdkInstance? = null
    ) {
        if (sdkInstance == null) {
            SdkLogger.logWithDefaults { getGlobalNotifyActivityStateChangeActivityMessage() }
            GlobalActivityStateNotifier.onActivityStateChange(state, activity)
            return
        }
        sdkInstance.logger.print { getNotifyActivityStateChangeActivityMessage() }
        ActivityStateNotifier.getActivityStateNotifier(sdkInstance).onActivityStateChange(state, activity)
    }

    /**
     * isForcedLogout is passed unchanged. Start and completion are separate calls, so user
     * observers see both ends of a logout.
     */
    internal fun onLogoutCompleted(sdkInstance: SdkInstance, isForcedLogout: Boolean) {
        sdkInstance.logger.print { getOnLogoutCompletedMessage() }
        UserStateNotifier.getUserStateNotifier(sdkInstance).onLogoutCompleted(isForcedLogout)
    }

    /**
     * Logout start counterpart of onLogoutCompleted, with the same forced flag forwarded.
     */
    internal fun onLogoutStarted(sdkInstance: SdkInstance, isForcedLogout: Boolean) {
        sdkInstance.logger.print { getOnLogoutStartedMessage() }
        UserStateNotifier.getUserStateNotifier(sdkInstance).onLogoutStarted(isForcedLogout)
    }

    /**
     * Maps ENABLED to onSdkEnable and DISABLED to onSdkDisable on this instance's tracking state
     * notifier.
     */
    internal fun onSdkChange(sdkInstance: SdkInstance, state: SdkState) {
        sdkInstance.logger.print { getOnSdkChangeMessage(state) }
        when (state) {
            SdkState.ENABLED -> SdkTrackingStateNotifier.getSdkTrackingStateNotifier(sdkInstance).onSdkEnable()
            SdkState.DISABLED -> SdkTrackingStateNotifier.getSdkTrackingStateNotifier(sdkInstance).onSdkDisable()
        }
    }

    /**
     * Passes the new session to user state observers, and logs it in full through its string form.
     */
    internal fun onSessionChanged(sdkInstance: SdkInstance, session: UserSession) {
        sdkInstance.logger.print { getOnSessionChangedMessage(session) }
        UserStateNotifier.getUserStateNotifier(sdkInstance).onSessionChanged(session)
    }

    /**
     * Attributes go to the same action notifier as events, but through onUserAttributeTracked.
     */
    internal fun onUserAttributeTracked(sdkInstance: SdkInstance, attribute: Attribute) {
        sdkInstance.logger.print { getOnUserAttributeTrackedMessage(attribute) }
        ActionNotifier.getActionNotifier(sdkInstance).onUserAttributeTracked(attribute)
    }

    /**
     * Deletion completion counterpart of onUserDeletionStarted, forwarded to this instance's user
     * state observers.
     */
    internal fun onUserDeletionCompleted(sdkInstance: SdkInstance) {
        sdkInstance.logger.print { getOnUserDeletionCompletedMessage() }
        UserStateNotifier.getUserStateNotifier(sdkInstance).onUserDeletionCompleted()
    }

    internal fun onUserDeletionStarted(sdkInstance: SdkInstance) {
        sdkInstance.logger.print { getOnUserDeletionStartedMessage() }
        UserStateNotifier.getUserStateNotifier(sdkInstance).onUserDeletionStarted()
    }

    /**
     * The identity map is forwarded as given and logged in full.
     */
    internal fun onUserIdentitySet(sdkInstance: SdkInstance, identities: Map<String, String>) {
        sdkInstance.logger.print { getOnUserIdentitySetMessage(identities) }
        UserStateNotifier.getUserStateNotifier(sdkInstance).onUserIdentitySet(identities)
    }

    /**
     * Forwards the new and previous identity maps in that order, with no log line.
     */
    internal fun onUserIdentityUpdated(
        sdkInstance: SdkInstance,
        identity: Map<String, String>,
        previousIdentity: Map<String, String>
    ) {
        UserStateNotifier.getUserStateNotifier(sdkInstance).onUserIdentityUpdated(
            identity,
            previousIdentity
        )
    }

    /**
     * Registration signal for user state observers of this instance; unregistration has separate
     * start and completion calls below.
     */
    internal fun onUserRegistered(sdkInstance: SdkInstance) {
        sdkInstance.logger.print { getOnUserRegisteredMessage() }
        UserStateNotifier.getUserStateNotifier(sdkInstance).onUserRegistered()
    }

    internal fun onUserUnRegistered(sdkInstance: SdkInstance) {
        sdkInstance.logger.print { getOnUserUnRegisteredMessage() }
        UserStateNotifier.getUserStateNotifier(sdkInstance).onUserUnRegistered()
    }

    internal fun onUserUnRegistrationStart(sdkInstance: SdkInstance) {
        sdkInstance.logger.print { getOnUserUnRegistrationStartMessage() }
        UserStateNotifier.getUserStateNotifier(sdkInstance).onUserUnRegistrationStart()
    }

    /**
     * Forwards the unique id to user state observers without logging it.
     */
    internal fun onUserUniqueIdSet(sdkInstance: SdkInstance, uniqueId: String) {
        UserStateNotifier.getUserStateNotifier(sdkInstance).onUserUniqueIdSet(uniqueId)
    }

    /**
     * Each remove method targets the same single registry as its add counterpart, so an observer
     * must be removed from the tier and instance it was added to.
     */
    fun removeActionObserver(sdkInstance: SdkInstance, observer: ActionObserver) {
        ActionNotifier.getActionNotifier(sdkInstance).removeObserver(observer)
    }

    /**
     * Removes only from the global activity registry; an observer added with an SdkInstance is not
     * affected.
     */
    fun removeActivityStateObserver(observer: ActivityStateObserver) {
        GlobalActivityStateNotifier.removeObserver(observer)
    }

    fun removeActivityStateObserver(sdkInstance: SdkInstance, observer: ActivityStateObserver) {
        ActivityStateNotifier.getActivityStateNotifier(sdkInstance).removeObserver(observer)
    }

    /**
     * Removes only from the global app state registry.
     */
    fun removeAppStateObserver(observer: AppStateObserver) {
        GlobalAppStateNotifier.removeObserver(observer)
    }

    fun removeAppStateObserver(sdkInstance: SdkInstance, observer: AppStateObserver) {
        AppStateNotifier.getAppStateNotifier(sdkInstance).removeObserver(observer)
    }

    /**
     * Counterpart of addSdkTrackingStateObserver, despite the different name order.
     */
    fun removeSdkStateTrackingObserver(sdkInstance: SdkInstance, observer: SdkTrackingStateObserver) {
        SdkTrackingStateNotifier.getSdkTrackingStateNotifier(sdkInstance).removeObserver(observer)
    }

    /**
     * Counterpart of addUserStateObserver.
     */
    fun removeStateObserver(sdkInstance: SdkInstance, observer: UserStateObserver) {
        UserStateNotifier.getUserStateNotifier(sdkInstance).removeObserver(observer)
    }

    /**
     * Private message builders used by the log calls above; each returns the tag, the caller's
     * name and any values passed in.
     */
    private fun getClearAllCachedInstancesMessage() = "$TAG clearAllCachedInstances(): "

    /**
     * Includes both the instance id and the global flag, so the log shows whether global observers
     * were cleared too.
     */
    private fun getClearInstanceMessage(instanceId: String, shouldRemoveGlobalInstance: Boolean) =
        "$TAG clearInstance(): " +
            "for $instanceId and shouldRemoveGlobalInstance: $shouldRemoveGlobalInstance"

    private fun getGlobalNotifyActivityStateChangeMessage() = "$TAG notifyActivityStateChange() : "

    private fun getGlobalNotifyActivityStateChangeActivityMessage() = "$TAG notifyActivityStateChange() : "

    private fun getNotifyActivityStateChangeMessage() = "$TAG notifyActivityStateChange() : "

    private fun getNotifyActivityStateChangeActivityMessage() = "$TAG notifyActivityStateChange() : "

    private fun getNotifySdkDeInitialisedMessage() = "$TAG notifySdkDeInitialised() : "

    private fun getNotifySdkEnvironmentSwitchedMessage() = "$TAG notifySDKEnvironmentSwitched() : "

    private fun getNotifySdkInitialisedMessage() = "$TAG notifySdkInitialised() : "

    private fun getNotifySdkRemoteConfigSyncMessage() = "$TAG notifySDKRemoteConfigSync() : "

    private fun getNotifySdkStorageStateChangedMessage() = "$TAG notifySDKStorageStateChanged() : "

    private fun getNotifySetupSdkForBackgroundModeMessage() = "$TAG notifySetupSdkForBackgroundMode() : "

    /**
     * Appends the opt-in flag, so the log shows which of the two callbacks was chosen.
     */
    private fun getOnDataTrackingPreferenceChangedMessage(isTrackingOptedIn: Boolean): String =
        "$TAG onDataTrackingPreferenceChanged() : $isTrackingOptedIn"

    /**
     * The event is interpolated through its string form.
     */
    private fun getOnEventTrackedMessage(event: Event): String = "$TAG onEventTracked() : Even: $event"

    private fun getOnLogoutCompletedMessage() = "$TAG onLogoutCompleted() : "

    private fun getOnLogoutStartedMessage() = "$TAG onLogoutStarted() : "

    /**
     * Appends the SdkState, which tells whether onSdkEnable or onSdkDisable was chosen.
     */
    private fun getOnSdkChangeMessage(state: SdkState): String = "$TAG onSdkChange() : $state"

    private fun getOnSessionChangedMessage(session: UserSession): String =
        "$TAG onSessionChanged() : Session: $session"

    /**
     * The attribute is interpolated through its string form.
     */
    private fun getOnUserAttributeTrackedMessage(attribute: Attribute): String =
        "$TAG onUserAttributeTracked() : $attribute"

    private fun getOnUserDeletionCompletedMessage() = "$TAG onUserDeletionCompleted() : "

    private fun getOnUserDeletionStartedMessage() = "$TAG onUserDeletionStarted() : "

    /**
     * The whole identity map is interpolated into the message.
     */
    private fun getOnUserIdentitySetMessage(identity: Map<String, String>): String =
        "$TAG onUserIdentitySet() : Identifiers: $identity"

    private fun getOnUserRegisteredMessage() = "$TAG onUserRegistered() : "

    private fun getOnUserUnRegisteredMessage() = "$TAG onUserUnRegistered() : "

    private fun getOnUserUnRegistrationStartMessage() = "$TAG onUserUnRegistrationStart() : "
}

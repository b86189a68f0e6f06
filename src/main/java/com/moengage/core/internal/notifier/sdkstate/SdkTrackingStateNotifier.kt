/*
 * Turns each SDK lifecycle or tracking event into an SdkTrackingStateData and hands it to the
 * inherited notifyObservers, which delivers it to registered observers through notifyStateChange.
 * Every event method follows the same two steps: build the payload with a fixed SdkTrackingState,
 * an async flag and a data map, then notify. Most events carry an empty map. Storage,
 * de-initialisation and initialisation events attach keyed values that observers read back by
 * name. The companion keeps notifiers in a CachedInstanceProvider keyed by instance id, so callers
 * fetch a notifier through getSdkTrackingStateNotifier instead of constructing one.
 */
package com.moengage.core.internal.notifier.sdkstate

import com.moengage.core.internal.cache.CachedInstanceProvider
import com.moengage.core.internal.collection.buildDataMap
import com.moengage.core.internal.collection.emptyDataMap
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.BaseNotifier
import com.moengage.platform.internal.storage.model.storage.StorageEncryptionState
import unnamed.DbAdapter

/**
 * @see SdkTrackingState for reference.
 */
internal class SdkTrackingStateNotifier(private val sdkInstance: SdkInstance) :
    BaseNotifier<SdkTrackingStateData, SdkTrackingStateObserver>(
        sdkInstance = sdkInstance,
        tag = "Core_SdkTrackingStateNotifier"
    ) {

    /**
     * BaseNotifier calls this hook for each observer it notifies, and it passes the payload
     * through unchanged, so observers receive exactly what the event methods built.
     */
    override fun notifyStateChange(observer: SdkTrackingStateObserver, data: SdkTrackingStateData) {
        observer.onStateChange(data)
    }

    /**
     * Called when data tracking of SDK is opted-in.
     */
    fun onDataTrackingOptIn() {
        val updateData = SdkTrackingStateData(
            state = SdkTrackingState.DATA_TRACKING_OPTED_IN,
            shouldHandleAsync = false,
            data = emptyDataMap()
        )
        notifyObservers(updateData)
    }

    /**
     * Called when data tracking of SDK is opted-out.
     */
    fun onDataTrackingOptOut() {
        val updateData = SdkTrackingStateData(
            state = SdkTrackingState.DATA_TRACKING_OPTED_OUT,
            shouldHandleAsync = false,
            data = emptyDataMap()
        )
        notifyObservers(updateData)
    }

    /**
     * Called when the SDK environment is switched
     *
     * This should be called after successfully switching the
     * environment.
     */
    fun onSDKEnvironmentSwitch() {
        val updateData = SdkTrackingStateData(
            state = SdkTrackingState.SDK_ENVIRONMENT_SWITCHED,
            shouldHandleAsync = false,
            data = emptyDataMap()
        )
        notifyObservers(updateData)
    }

    /**
     * Called when the remote config for the SDK instance is updated
     * and synced from the backend server.
     */
    fun onSDKRemoteConfigSync() {
        // Remote config sync is the only event here that sets shouldHandleAsync to true; every
        // other method in this class passes false.
        val updateData = SdkTrackingStateData(
            state = SdkTrackingState.SDK_REMOTE_CONFIG_SYNCED,
            shouldHandleAsync = true,
            data = emptyDataMap()
        )
        notifyObservers(updateData)
    }

    /**
     * Called when storage encryption state is cleared for the existing sdk
     * and the new initialized instance has different storage configuration.
     */
    fun onSDKStorageStateChange(
        previousState: StorageEncryptionState,
        currentState: StorageEncryptionState,
        previousSdkInstance: SdkInstance,
        unEncryptedDbAdapter: DbAdapter,
        encryptedDbAdapter: DbAdapter,
    ) {
        val updateData = SdkTrackingStateData(
            state = SdkTrackingState.SDK_STORAGE_STATE_CHANGED,
            shouldHandleAsync = false,
            data = buildDataMap {
                // These key strings are what observers look up, so renaming one silently breaks
                // any reader of it. The two encryption states go in as their enum name strings,
                // while the previous SdkInstance and both DbAdapters go in as live objects.
                put("previousStorageEncryptionState", previousState.name)
                put("currentStorageEncryptionState", currentState.name)
                put("previousStorageSdkInstance", previousSdkInstance)
                put("encryptedDBAdapter", encryptedDbAdapter)
                put("unEncryptedDBAdapter", unEncryptedDbAdapter)
            }
        )

        notifyObservers(updateData)
    }

    /**
     * Called when the SDK is deinitialised.
     */
    fun onSdkDeInitialised(shouldDeInitialiseGlobalInstance: Boolean) {
        val updateData = SdkTrackingStateData(
            state = SdkTrackingState.SDK_DE_INITIALISED,
            shouldHandleAsync = false,
            data = buildDataMap {
                // workspaceId comes from this notifier's own sdkInstance. onSdkInitialised uses
                // the same key, so an observer can read the affected instance id the same way for
                // both events.
                put("shouldDeInitialiseGlobalInstance", shouldDeInitialiseGlobalInstance)
                put("workspaceId", sdkInstance.instanceMeta.instanceId)
            }
        )
        notifyObservers(updateData)
    }

    /**
     * Called when the SDK is disabled.
     */
    fun onSdkDisable() {
        val updateData = SdkTrackingStateData(
            state = SdkTrackingState.SDK_DISABLED,
            shouldHandleAsync = false,
            data = emptyDataMap()
        )
        notifyObservers(updateData)
    }

    /**
     * Called when the SDK is enabled.
     */
    fun onSdkEnable() {
        val updateData = SdkTrackingStateData(
            state = SdkTrackingState.SDK_ENABLED,
            shouldHandleAsync = false,
            data = emptyDataMap()
        )
        notifyObservers(updateData)
    }

    /**
     * Called when the SDK is initialized.
     */
    fun onSdkInitialised() {
        val updateData = SdkTrackingStateData(
            state = SdkTrackingState.SDK_INITIALISED,
            shouldHandleAsync = false,
            data = buildDataMap {
                // The id is read when the event fires, from the SdkInstance this notifier was
                // built with.
                put("workspaceId", sdkInstance.instanceMeta.instanceId)
            }
        )
        notifyObservers(updateData)
    }

    /**
     * Called when the SDK is set up for background mode.
     */
    fun onSetupSdkForBackgroundMode() {
        val updateData = SdkTrackingStateData(
            state = SdkTrackingState.SETUP_SDK_FOR_BACKGROUND_MODE,
            shouldHandleAsync = false,
            data = emptyDataMap()
        )
        notifyObservers(updateData)
    }

    companion object {

        /**
         * Notifiers are cached by instance id string, so each id shares its notifier and the
         * observers registered on it.
         */
        private val sdkTrackingStateNotifier = CachedInstanceProvider<SdkTrackingStateNotifier>()

        internal fun getSdkTrackingStateNotifier(sdkInstance: SdkInstance): SdkTrackingStateNotifier {
            // The factory lambda runs through getOrPut with the instance id as the key. A notifier
            // built here keeps the sdkInstance passed on that call.
            return sdkTrackingStateNotifier.getOrPut(sdkInstance.instanceMeta.instanceId) {
                SdkTrackingStateNotifier(
                    sdkInstance
                )
            }
        }

        /**
         * Drops every cached notifier, so a later lookup for any id goes through the factory
         * lambda in getSdkTrackingStateNotifier again.
         */
        internal fun clear() {
            sdkTrackingStateNotifier.clear()
        }

        /**
         * Drops only the notifier for this id; notifiers for other instance ids stay cached and
         * keep their observers.
         */
        internal fun removeInstance(instanceId: String) {
            sdkTrackingStateNotifier.removeInstance(instanceId)
        }
    }

}

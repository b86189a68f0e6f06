/*
 * Controls background push amplification sync for one SDK instance. It schedules syncs through
 * CampaignHandler using the enabled flag and cancels the unique background work by name. Logout
 * and de-initialisation clear stored data or unregister the instance in InstanceRegistry, catching
 * and logging any error instead of throwing.
 */
package unnamed

import android.content.Context
import com.moengage.core.internal.model.SdkInstance

internal class PushAmpController(private val sdkInstance: SdkInstance) {
    private val tag: String = "PushAmp_7.0.0_PushAmpController"

    private val pushAmpHelper = CampaignHandler(sdkInstance)

    /**
     * A flag which denotes if the push amplification is enabled or not.
     */
    var enabled: Boolean = false
        get() = field
        /**
         * Writable only within this module; the value is read on each call to syncPushAmpData.
         */
        internal set(value) {
            field = value
        }

    /**
     * Clears the stored data on logout.
     */
    fun logout(context: Context) {
        try {
            clearData2(context)
        } catch (e: Throwable) {
            sdkInstance.logger.print(LogLevel.ERROR, e) { "$tag onLogout() : " }
        }
    }

    /**
     * Cleans up all data on logout.
     */
    fun clearData2(context: Context) {
        try {
            sdkInstance.logger.print { "$tag clearData() : " }
            // Delegates to the controller that InstanceRegistry returns for this context and
            // instance.
            InstanceRegistry.getPushAmpController(context, sdkInstance).clearData()
        } catch (e: Throwable) {
            sdkInstance.logger.print(LogLevel.ERROR, e) { "$tag clearData() : " }
        }
    }

    /**
     * Cancels the background sync work if asked and removes the instance.
     */
    fun deInitialise2(
        context: Context,
        removeWork: Boolean,
    ) {
        try {
            sdkInstance.logger.print { "$tag deInitialise(): " }

            if (removeWork) {
                // Cancels by unique name, so any queued or running sync under that name stops.
                WorkManagerProvider.getInstance(context).cancelUniqueWork("PUSH_AMP_BACKGROUND_DATA_SYNC_WORKER")
            }

            // The instance is removed whether or not removeWork was set.
            InstanceRegistry.removeInstance(sdkInstance.instanceMeta.instanceId)
        } catch (e: Throwable) {
            sdkInstance.logger.print(LogLevel.ERROR, e) { "$tag deInitialise() : " }
        }
    }

    fun syncPushAmpData(context: Context, include: Boolean) {
        pushAmpHelper.scheduleDataSync(context, enabled, include)
    }

    fun stopPushAmp(context: Context) {
        WorkManagerProvider.getInstance(context).cancelUniqueWork("PUSH_AMP_BACKGROUND_DATA_SYNC_WORKER")
    }
}

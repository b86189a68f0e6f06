/*
 * Reacts to a user session change in two steps, in this order: it resets the session-scoped
 * frequency-capping counts for the current user, then asks the controller to show
 * session-triggered in-apps. Both steps sit in one try block in onSessionChanged, so an exception
 * while updating the stored capping data skips the in-app step entirely. The capping step reads
 * device-level data from the repository, replaces only the current user's entry and writes the
 * result back with a fresh timestamp.
 */
package com.moengage.inapp.internal.usersession

import android.content.Context
import com.moengage.core.internal.CoreInternalHelper
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.userstate.UserStateData
import com.moengage.inapp.internal.InAppController
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.internal.model.frequencycapping.DeviceLevelFrequencyData
import com.moengage.inapp.internal.model.frequencycapping.FrequencyData
import com.moengage.inapp.internal.resetSessionFrequencyCappingStats
import com.moengage.inapp.internal.testinapp.TestInAppEventHelper
import unnamed.currentTimeMillis

/**
 * @suppress
 */
internal class UserSessionChangeHandler {

    private val tag = "InApp_11.2.1_UserSessionChangeHandler"

    /**
     * Catching Throwable means any failure here is logged at level 1 and never reaches the caller.
     */
    @Suppress("TooGenericExceptionCaught")
    internal fun onSessionChanged(context: Context, sdkInstance: SdkInstance, data: UserStateData) {
        try {
            sdkInstance.logger.log { onSessionChangedDataLogMessage(data) }
            sdkInstance.logger.log { clearFrequencyCappingLogMessage() }
            updateFCDeviceLevelDataOnSessionChange(context, sdkInstance)
            showInAppOnSessionChangeIfRequired(context, sdkInstance)
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { onSessionChangedLogMessage() }
        }
    }

    private fun showInAppOnSessionChangeIfRequired(context: Context, sdkInstance: SdkInstance) {
        try {
            val controller = InAppInstanceProvider.getControllerForInstance(sdkInstance)
            sdkInstance.logger.log {
                sessionChangedStateLogMessage(controller)
            }
            // The flag is set before the show call, so the controller already sees the session as
            // changed when it evaluates campaigns. A test-inapp session event is tracked in
            // between.
            controller.hasSessionChanged = true
            TestInAppEventHelper.trackSessionChangedEvent(sdkInstance)

            controller.showSessionTriggeredInAppIfPossible(context)
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { showInAppLogMessage() }
        }
    }

    private fun updateFCDeviceLevelDataOnSessionChange(context: Context, sdkInstance: SdkInstance) {
        sdkInstance.logger.log { updateDeviceLevelDataLogMessage() }
        val repository = InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance)
        // Each early exit leaves storage untouched: null settings, no stored device data, or no
        // entry for the current user. The return inside the inline let leaves the whole method.
        repository.frequencyCappingSettings?.let { settings ->
            val deviceData = repository.fetchStoredFrequencyCappingDeviceLevelData()
            deviceData?.let { currentData ->
                val currentUserId = CoreInternalHelper.getCurrentUserId(context, sdkInstance)
                val currentUserFCData = currentData.deviceFrequency[currentUserId] ?: return
                // Only the current user's map is replaced. For example, with entries for u1 and u2
                // and current user u1, the result keeps u2's data as is and holds the reset
                // version of u1's.
                val updatedData = currentData.deviceFrequency.toMutableMap().apply {
                    this[currentUserId] = resetSessionFrequencyCappingStats(
                        sdkInstance = sdkInstance,
                        userFrequencyData = currentUserFCData,
                        frequencyCappingSettings = settings
                    )
                }
                // Session stats are cleared in the repository first. The updated device-level data
                // is then stored with the current time as lastTrackedTime.
                repository.clearSessionFrequencyCappingStats()
                sdkInstance.logger.log { updatedDeviceLevelDataLogMessage(updatedData) }
                repository.storeFrequencyCappingDeviceLevelData(
                    DeviceLevelFrequencyData(
                        lastTrackedTime = currentTimeMillis(),
                        deviceFrequency = updatedData
                    )
                )
            }
        }
    }

    private fun onSessionChangedDataLogMessage(data: UserStateData) = "$tag onSessionChanged(): data: $data"

    private fun onSessionChangedLogMessage() = "$tag onSessionChanged(): "

    private fun clearFrequencyCappingLogMessage() =
        "$tag onSessionChanged(): clearing Frequency Capping Session Stats"

    private fun showInAppLogMessage() = "$tag showInAppOnSessionChangeIfRequired(): "

    private fun updateDeviceLevelDataLogMessage() = "$tag updateFCDeviceLevelDataOnSessionChange(): "

    private fun updatedDeviceLevelDataLogMessage(
        updatedData: Map<String, Map<String, FrequencyData>>
    ) = "$tag updateFCDeviceLevelDataOnSessionChange(): updatedData: $updatedData"

    private fun sessionChangedStateLogMessage(
        controller: InAppController
    ) = "$tag showInAppOnSessionChangeIfRequired(): current hasSessionChanged: ${controller.hasSessionChanged}"
}

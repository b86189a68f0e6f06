/*
 * Receives intents delivered to an activity and reports each one as an ON_NEW_INTENT
 * activity-state change through Notifier. accept delegates to handleIntent and logs any throwable
 * instead of letting it escape. handleIntent does not notify directly: it wraps the notification
 * in a JobTask and submits it to the SDK instance's task handler.
 */
package com.moengage.core.internal.lifecycle

import android.content.Intent
import androidx.core.util.Consumer
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.Notifier
import com.moengage.core.internal.notifier.activitystate.ActivityState
import unnamed.JobTask
import unnamed.PlatformLogLevel

internal class ActivityIntentConsumer constructor(private val sdkInstance: SdkInstance) : Consumer<Intent> {
    private val tag = "Core_ActivityIntentConsumer"

    override fun accept(value: Intent) {
        try {
            sdkInstance.logger.print { "$tag accept() : " }
            handleIntent(value)
        } catch (throwable: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, throwable) {
                "$tag handleIntent() : "
            }
        }
    }
    /**
     * handles the intent in current activity.
     */
    fun handleIntent(intent: Intent) {
        sdkInstance.logger.print { "$tag handleIntent() : " }
        // The notifier call has its own try/catch because it runs inside the job body, outside
        // accept's try block, so a failure there would otherwise escape the task.
        val jobTask = JobTask("HANDLE_ACTIVITY_INTENT", false) {
            try {
                Notifier.notifyActivityStateChange(ActivityState.ON_NEW_INTENT, intent, sdkInstance)
            } catch (throwable: Throwable) {
                sdkInstance.logger.print(PlatformLogLevel.ERROR, throwable) {
                    "$tag handleIntent() : "
                }
            }
        }
        sdkInstance.taskHandler.submit(jobTask)
    }
}

/*
 * Keeps one MoEngage SDK state observer per SDK instance and tears down per-instance state when
 * that instance is de-initialised. The companion's setUp caches observers by the key from
 * instanceMeta.a(), creating and registering one with Notifier only on first use. onStateChange
 * acts only on SDK_DE_INITIALISED, running handleStateChange inline or through the instance's
 * taskHandler. That handler may de-initialise the global state, calls FlutterAppRegistry.e with
 * the key and evicts the cached observer, so a later setUp registers a fresh one. Errors are
 * logged, never thrown.
 */
package unnamed

import android.content.Context
import com.moengage.core.internal.cache.CachedInstanceProvider
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.Notifier
import com.moengage.core.internal.notifier.model.TaskData
import com.moengage.core.internal.notifier.model.TaskType
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingState
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateData
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateObserver

internal class PushKitStateObserver(
    private val context: Context,
    private val instance: SdkInstance,
) : SdkTrackingStateObserver {

    private val logTag = "PushKit_7.1.0_PushKitStateObserver"

    override fun onStateChange(data: SdkTrackingStateData) {
        try {
            instance.logger.print { stateChangeLogMessage() }
            // Every other state is logged on entry and otherwise ignored.
            when (data.state) {
                SdkTrackingState.SDK_DE_INITIALISED -> dispatchStateChange(data)
                else -> {}
            }
        } catch (t: Throwable) {
            // Catching Throwable keeps any failure in dispatch from propagating back into
            // Notifier.
            instance.logger.print(PlatformLogLevel.c(), t) { stateChangeErrorMessage() }
        }
    }

    private fun handleStateChange(data: SdkTrackingStateData) {
        try {
            instance.logger.print { deInitLogMessage() }
            // Global de-initialisation runs only when the state payload sets this flag;
            // per-instance cleanup below runs either way.
            if (data.data.getBoolean("shouldDeInitialiseGlobalInstance") == true) {
                SdkStateManager.c.d()
            }
            FlutterAppRegistry.e(instance.instanceMeta.a())
            // Evicting the cache entry is what lets a later setUp for the same key create and
            // register a new observer.
            instances.removeInstance(instance.instanceMeta.a())
        } catch (t: Throwable) {
            instance.logger.print(PlatformLogLevel.c(), t) { deInitErrorMessage() }
        }
    }

    private fun dispatchStateChange(data: SdkTrackingStateData) {
        // With taskType fixed to SUBMIT_RUNNABLE and empty task data, the async path always goes
        // through taskHandler.b with a plain Runnable.
        val taskType = TaskType.SUBMIT_RUNNABLE
        val taskData: TaskData = TaskData.EmptyTaskData()
        // Runs on the calling thread unless the state change asks for async handling
        if (!data.shouldHandleAsync) {
            handleStateChange(data)
            return
        }
        when (taskType) {
            TaskType.SUBMIT_JOB -> {
                val jobData = taskData as TaskData.JobTaskData
                instance.taskHandler.a(
                    BackgroundJob(jobData.jobTag, jobData.isSingleInstanceJob, Runnable { handleStateChange(data) })
                )
            }
            TaskType.SUBMIT_RUNNABLE -> {
                instance.taskHandler.b(Runnable { handleStateChange(data) })
            }
            TaskType.EXECUTE_JOB -> {
                val jobData = taskData as TaskData.JobTaskData
                instance.taskHandler.e(
                    BackgroundJob(jobData.jobTag, jobData.isSingleInstanceJob, Runnable { handleStateChange(data) })
                )
            }
            TaskType.EXECUTE_RUNNABLE -> {
                instance.taskHandler.h(Runnable { handleStateChange(data) })
            }
        }
    }

    private fun stateChangeLogMessage() = "$logTag onStateChange() : "

    private fun stateChangeErrorMessage() = "$logTag onStateChange() : "

    private fun deInitLogMessage() = "$logTag deInitialise(): "

    private fun deInitErrorMessage() = "$logTag deInitialise() : "

    companion object {
        /**
         * Shared across all SDK instances, keyed by instanceMeta.a(); handleStateChange removes
         * entries from it.
         */
        private val instances = CachedInstanceProvider<PushKitStateObserver>()

        /**
         * Repeated calls for the same key log but reuse the cached observer, so Notifier never
         * gets a second registration for that key from here.
         */
        fun setUp(context: Context, instance: SdkInstance) {
            instance.logger.print { setupStateObserverLogMessage() }
            instances.getOrPut(instance.instanceMeta.a()) {
                createAndRegisterObserver(context, instance)
            }
        }

        private fun setupStateObserverLogMessage() =
            "PushKit_7.1.0_PushKitStateObserverCompanion setupStateObserver() : "

        private fun createAndRegisterObserver(
            context: Context,
            instance: SdkInstance,
        ): PushKitStateObserver {
            val observer = PushKitStateObserver(context, instance)
            instance.logger.print { setupStateObserverLogMessage(instance) }
            Notifier.addSdkTrackingStateObserver(instance, observer)
            return observer
        }

        private fun setupStateObserverLogMessage(
            instance: SdkInstance,
        ) = "PushKit_7.1.0_PushKitStateObserverCompanion setupStateObserver() : setting up pushKit event listener for instance ${instance.instanceMeta.a()}"
    }
}

/*
 * Listens for app, user and SDK tracking state changes for one SDK instance and maps each change
 * to push work. setupStateObserver creates at most one observer per instance id through a cache,
 * registers it with Notifier for all three kinds of event and sets up rich notifications. Coming
 * to the foreground triggers a notification permission check. User deletion, user unregistration
 * and an environment switch clear this instance's push data. De-initialisation drops this instance
 * from the caches and can turn off the global observer, while storage changes go to the shared
 * storage handling. Each event's shouldHandleAsync flag decides whether the work runs inline or
 * through the instance's task handler.
 */
package com.moengage.pushbase.internal.observers

import android.content.Context
import com.moengage.core.internal.cache.CachedInstanceProvider
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.Notifier
import com.moengage.core.internal.notifier.appstate.AppState
import com.moengage.core.internal.notifier.appstate.AppStateData
import com.moengage.core.internal.notifier.appstate.AppStateObserver
import com.moengage.core.internal.notifier.model.TaskData
import com.moengage.core.internal.notifier.model.TaskType
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingState
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateData
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateObserver
import com.moengage.core.internal.notifier.userstate.UserState
import com.moengage.core.internal.notifier.userstate.UserStateData
import com.moengage.core.internal.notifier.userstate.UserStateObserver
import com.moengage.core.internal.storage.handleStorageConfigurationChange
import com.moengage.pushbase.internal.PushBaseInstanceProvider
import com.moengage.pushbase.internal.clearData
import com.moengage.pushbase.internal.permission.PermissionHandler
import com.moengage.pushbase.internal.repository.local.DatabaseMigrationHandler
import com.moengage.pushbase.internal.richnotification.RichNotificationManager
import unnamed.JobTask
import unnamed.PlatformLogLevel

internal class PushBaseStateObserver(
    private val context: Context,
    private val sdkInstance: SdkInstance,
) : AppStateObserver, SdkTrackingStateObserver, UserStateObserver {

    private val tag = "PushBase_10.1.0_PushBaseStateObserver"

    override fun onStateChange(data: AppStateData) {
        try {
            sdkInstance.logger.print { "$tag onStateChange() : $data" }
            when (data.state) {
                AppState.APP_FOREGROUND -> {
                    // The default task type is SUBMIT_RUNNABLE, so EmptyTaskData is never cast to
                    // JobTaskData. The permission check runs inline, or is posted with
                    // submitRunnable when the event asks for async handling.
                    submitTask(
                        sdkInstance,
                        TaskData.EmptyTaskData(),
                        data.shouldHandleAsync,
                    ) {
                        PermissionHandler(sdkInstance).checkNotificationPermissionState(context)
                    }
                }
                else -> Unit
            }
        } catch (e: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, e) { "$tag onStateChange() : " }
        }
    }

    override fun onStateChange(data: UserStateData) {
        try {
            sdkInstance.logger.print { "$tag onStateChange(): data: $data" }
            when (data.state) {
                // All three states share one branch, and each of them wipes this instance's push
                // data through clearData.
                UserState.USER_DELETION_STARTED,
                UserState.USER_DELETION_COMPLETED,
                UserState.USER_UN_REGISTERED,
                -> {
                    submitTask(
                        sdkInstance,
                        TaskData.EmptyTaskData(),
                        data.shouldHandleAsync,
                    ) {
                        clearData(context, sdkInstance)
                    }
                }

                else -> Unit
            }
        } catch (e: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, e) { "$tag onStateChange(): " }
        }
    }

    override fun onStateChange(data: SdkTrackingStateData) {
        try {
            sdkInstance.logger.print { "$tag onStateChange(): data: $data" }

            when (data.state) {
                SdkTrackingState.SDK_ENVIRONMENT_SWITCHED -> {
                    submitTask(
                        sdkInstance,
                        TaskData.EmptyTaskData(),
                        data.shouldHandleAsync,
                    ) {
                        clearData(context, sdkInstance)
                    }
                }

                SdkTrackingState.SDK_DE_INITIALISED -> {
                    submitTask(
                        sdkInstance,
                        TaskData.EmptyTaskData(),
                        data.shouldHandleAsync,
                    ) {
                        deInitialise(data)
                    }
                }

                // Unlike the other branches, this one is not passed through submitTask, so it
                // always runs on the notifying thread whatever shouldHandleAsync says.
                SdkTrackingState.SDK_STORAGE_STATE_CHANGED -> {
                    handleStorageConfigurationChange(
                        context,
                        sdkInstance,
                        data,
                        tag,
                        DatabaseMigrationHandler()
                    )
                }

                else -> Unit
            }
        } catch (e: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, e) { "$tag onStateChange(): " }
        }
    }

    private fun deInitialise(data: SdkTrackingStateData) {
        try {
            sdkInstance.logger.print { "$tag deInitialise(): " }
            val shouldDeInitialiseGlobalInstance =
                data.data.getBoolean("shouldDeInitialiseGlobalInstance")
            // Only an explicit true turns off the process-wide foreground observer; in every other
            // case only this instance is torn down.
            if (shouldDeInitialiseGlobalInstance == true) {
                GlobalPushBaseStateObserver.removeGlobalStateObserver()
            }
            // This drops the ids from both caches but makes no Notifier call. A later
            // setupStateObserver with the same id builds a new observer and registers it again.
            PushBaseInstanceProvider.removeInstance(sdkInstance.instanceMeta.instanceId)
            removeInstance(sdkInstance.instanceMeta.instanceId)
        } catch (e: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, e) { "$tag deInitialise(): " }
        }
    }

    companion object {
        /**
         * Keyed by instanceMeta.instanceId, so each SDK instance gets its own observer.
         */
        private val stateObserverCache = CachedInstanceProvider<PushBaseStateObserver>()
        private const val TAG = "PushBase_10.1.0_PushBaseStateObserverCompanion"

        fun removeInstance(instanceId: String) {
            stateObserverCache.removeInstance(instanceId)
        }

        fun setupStateObserver(context: Context, sdkInstance: SdkInstance) {
            sdkInstance.logger.print { "$TAG setupStateObserver() : " }
            // The factory runs only when the id is absent from the cache. Registration and
            // RichNotificationManager.setup therefore happen once per id until removeInstance
            // clears it.
            stateObserverCache.getOrPut(sdkInstance.instanceMeta.instanceId) {
                PushBaseStateObserver(context, sdkInstance).also {
                    sdkInstance.logger.print {
                        "$TAG setupStateObserver() : setting up pushKit event listener for " +
                                "instance ${sdkInstance.instanceMeta.instanceId}"
                    }
                    Notifier.addSdkTrackingStateObserver(sdkInstance = sdkInstance, observer = it)
                    Notifier.addAppStateObserver(sdkInstance = sdkInstance, observer = it)
                    Notifier.addUserStateObserver(sdkInstance = sdkInstance, observer = it)

                    RichNotificationManager.setup(context, sdkInstance)
                }
            }
        }
    }
}

/**
 * Runs [block] right away, or hands it to the instance's task handler when it should be handled asynchronously.
 */
private inline fun submitTask(
    sdkInstance: SdkInstance,
    taskData: TaskData,
    shouldHandleAsync: Boolean,
    type: TaskType = TaskType.SUBMIT_RUNNABLE,
    crossinline block: () -> Unit,
) {
    // On the synchronous path an exception from block reaches the try/catch of the calling
    // onStateChange and is logged there.
    if (!shouldHandleAsync) {
        block()
        return
    }
    // Every non-job type just wraps block in a Runnable. The two job types also need the job tag
    // and the single-instance flag.
    when (type) {
        TaskType.SUBMIT_JOB -> {
            // This cast requires a JobTaskData for job types, and passing EmptyTaskData with
            // SUBMIT_JOB or EXECUTE_JOB throws ClassCastException.
            val jobData = taskData as TaskData.JobTaskData
            sdkInstance.taskHandler.submit(
                JobTask(jobData.jobTag, jobData.isSingleInstanceJob, Runnable { block() })
            )
        }

        TaskType.SUBMIT_RUNNABLE -> {
            // Once block is posted, it runs outside onStateChange's try/catch, so its errors are
            // not logged by that handler.
            sdkInstance.taskHandler.submitRunnable(Runnable { block() })
        }

        TaskType.EXECUTE_JOB -> {
            val jobData = taskData as TaskData.JobTaskData
            sdkInstance.taskHandler.execute(
                JobTask(jobData.jobTag, jobData.isSingleInstanceJob, Runnable { block() })
            )
        }

        TaskType.EXECUTE_RUNNABLE -> {
            sdkInstance.taskHandler.executeRunnable(Runnable { block() })
        }
    }
}

/*
 * Obtains an FCM push token from FirebaseMessaging and stores it for every SDK instance that has
 * FCM registration enabled, after notifying token listeners. A failed task, a null or blank token,
 * or an exception while processing the result schedules a retry on a scheduled executor. Retries
 * are scheduled only while the app is in the foreground. Each retry calls registerForPushToken
 * again, so attempts continue until one succeeds or the app leaves the foreground.
 * cancelTokenRegistrationRetry shuts the executor down, and the next retry builds a new one. The
 * executor reference is the only mutable state held across calls.
 */
package unnamed

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.global.GlobalState
import com.moengage.core.internal.model.SdkInstance
import com.moengage.pushbase.internal.getRetryInterval
import com.moengage.pushbase.internal.notifyTokenAvailable
import com.moengage.pushbase.model.PushService
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

internal object TokenRegistrationHandler2 {

    private val tag = "FCM_9.2.0_TokenRegistrationHandler"

    /**
     * Null until the first retry is scheduled, and replaced whenever it is found shut down.
     */
    private var executorService: ScheduledExecutorService? = null

    fun registerForPushToken(context: Context) {
        try {
            SdkLogger.print { "$tag registerForPush() : Will try to register for push" }
            // With no instance opted into FCM registration, no token is requested and no retry is
            // scheduled.
            if (!isAnyRegistrationEnabled(SdkInstanceManager.getAllInstances())) {
                return
            }
            // The listener runs asynchronously, so failures while handling the result are caught
            // in onTokenTaskComplete, not by this catch.
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task -> onTokenTaskComplete(context, task) }
        } catch (t: Throwable) {
            SdkLogger.print(LogLevel.ERROR, t) { "$tag registerForPush() : " }
        }
    }

    private fun registerForPushTokenTask(context: Context) {
        SdkLogger.print { "$tag run() : Will attempt to register for token" }
        registerForPushToken(context)
    }

    private fun onTokenTaskComplete(context: Context, task: Task<String>) {
        try {
            processTokenRegistrationResult(task, context)
        } catch (e: Throwable) {
            SdkLogger.print(LogLevel.ERROR, e) { "$tag registerForPush() : " }
            scheduleTokenRegistrationRetry(context)
        }
    }

    /**
     * Schedule token registration retry.
     */
    fun scheduleTokenRegistrationRetry(context: Context) {
        // A failure while the app is in the background schedules nothing. A later call to
        // registerForPushToken is needed to try again.
        if (!GlobalState.isForeground()) {
            return
        }
        SdkLogger.print { "$tag scheduleTokenRegistrationRetry() : " }
        // True when the reference is null or the executor is shut down. For example, after
        // cancelTokenRegistrationRetry, isShutdown is true, so a fresh executor is created.
        if (executorService?.isShutdown != false) {
            executorService = ExecutorFactory.get(
                type = ExecutorServiceType.SCHEDULED,
                poolName = "Firebase-Token-Reg"
            ) as ScheduledExecutorService
        }
        // Each call schedules a single one-shot run. Its delay in seconds comes from
        // getRetryInterval over all current instances.
        executorService?.schedule(
            { registerForPushTokenTask(context) },
            getRetryInterval(SdkInstanceManager.getAllInstances()),
            TimeUnit.SECONDS
        )
    }

    /**
     * Cancel any on going token registration attempt.
     */
    fun cancelTokenRegistrationRetry() {
        try {
            SdkLogger.print { "$tag cancelTokenRegistrationRetry() : " }
            val service = executorService
            // shutdownNow drops any pending retry. The dead executor stays referenced until the
            // next schedule replaces it.
            if (service?.isShutdown == false) {
                executorService?.shutdownNow()
            }
        } catch (t: Throwable) {
            SdkLogger.print(LogLevel.ERROR, t) { "$tag cancelTokenRegistrationRetry() : " }
        }
    }

    private fun processTokenRegistrationResult(task: Task<String>, context: Context) {
        if (!task.isSuccessful) {
            SdkLogger.print(LogLevel.ERROR, task.exception) { "$tag processTokenRegistrationResult() : Task<InstanceIdResult> failed. " }
            scheduleTokenRegistrationRetry(context)
            return
        }
        val pushToken = task.result

        // A successful task with a null or blank result is treated as a failure and retried.
        if (pushToken.isNullOrBlank()) {
            scheduleTokenRegistrationRetry(context)
            return
        }
        processPushToken(context, pushToken)
    }

    private fun processPushToken(context: Context, pushToken: String) {
        SdkLogger.print { "$tag processPushToken() : Token: $pushToken" }
        // The processed value, not the raw token, is what gets notified and stored.
        val processedToken = processToken(pushToken)
        notifyTokenAvailable(processedToken, PushService.FCM, ListenerRegistry2.INSTANCE.getSecondaryItems())
        // Every instance with FCM registration enabled receives the same processed token. Disabled
        // instances are skipped.
        for ((_, instance) in SdkInstanceManager.getAllInstances()) {
            if (instance.initConfig.push.fcm.isRegistrationEnabled) {
                val cache = FcmInstanceProvider.getAuthorityCache(instance)
                cache.setPushToken(context, processedToken, "MoE")
            }
        }
    }

    private fun isAnyRegistrationEnabled(instances: Map<String, SdkInstance>): Boolean {
        instances.forEach { (_, instance) ->
            val isRegistrationEnabled =
                instance.initConfig.push.fcm.isRegistrationEnabled
            if (isRegistrationEnabled) {
                return true
            }
        }
        return false
    }
}

/*
 * Routes SDK tracking, user and app lifecycle notifications for one SDK instance to that
 * instance's push-amp controller, which is looked up in InstanceRegistry on each event. The
 * companion caches observers by instance id. setupInstance builds an observer and registers it
 * with Notifier for all three kinds of state only when none is cached for that id. Tracking and
 * user events are handed to the instance's task handler as jobs, while the foreground event calls
 * the controller directly on the notifying thread. De-initialisation removes the observer's cache
 * entry as its last step.
 */
package unnamed

import android.content.Context
import com.moengage.core.internal.cache.CachedInstanceProvider
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.Notifier
import com.moengage.core.internal.notifier.appstate.AppState
import com.moengage.core.internal.notifier.appstate.AppStateData
import com.moengage.core.internal.notifier.appstate.AppStateObserver
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingState
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateData
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateObserver
import com.moengage.core.internal.notifier.userstate.UserState
import com.moengage.core.internal.notifier.userstate.UserStateData
import com.moengage.core.internal.notifier.userstate.UserStateObserver

internal class PushAmpStateObserver(
    private val context: Context,
    private val sdkInstance: SdkInstance
) : AppStateObserver, UserStateObserver,
    SdkTrackingStateObserver {
    private val tag = "PushAmp_7.0.0_PushAmpStateObserver"

    /**
     * Each handled tracking state is submitted as a job that carries the event data. Any exception
     * thrown while dispatching is caught and logged, not rethrown, and unlisted states are
     * ignored.
     */
    override fun onStateChange(data: SdkTrackingStateData) {
        try {
            sdkInstance.logger.print { "$tag onStateChange(): " }
            when (data.state) {
                SdkTrackingState.SDK_DE_INITIALISED -> {
                    sdkInstance.taskHandler.submit(data) {
                        data.handleSdkDeInitialised()
                    }
                }
                SdkTrackingState.SDK_ENVIRONMENT_SWITCHED -> {
                    sdkInstance.taskHandler.submit(data) {
                        InstanceRegistry.getControllerForInstance(sdkInstance).unregisterDevice(context)
                    }
                }
                // The controller is told the app is not in the foreground (false) before Utils
                // asks for a push token.
                SdkTrackingState.SETUP_SDK_FOR_BACKGROUND_MODE -> {
                    sdkInstance.taskHandler.submit(data) {
                        InstanceRegistry.getControllerForInstance(sdkInstance).onAppStateChange(context, false)
                        Utils.registerForPushToken(context)
                    }
                }
                else -> {}
            }
        } catch (t: Throwable) {
            sdkInstance.logger.print(LogLevel.ERROR, t) { "$tag onStateChange(): " }
        }
    }

    /**
     * Reads the flag from the event's own data bundle, and a missing key counts as false. When the
     * flag is true, the global holder is de-initialised first. The controller's app session is
     * then unregistered with the same flag, and the cache entry for this instance id is removed
     * last.
     */
    private fun SdkTrackingStateData.handleSdkDeInitialised() {
        try {
            sdkInstance.logger.print { "$tag handleSdkDeInitialised(): " }
            val shouldDeInitialiseGlobalInstance =
                data.getBoolean("shouldDeInitialiseGlobalInstance") ?: false
            if (shouldDeInitialiseGlobalInstance) {
                GlobalInstanceHolder.deInitialise()
            }
            InstanceRegistry.getControllerForInstance(sdkInstance).unRegisterAppSession(
                context,
                shouldDeInitialiseGlobalInstance
            )
            removeInstance(sdkInstance.instanceMeta.instanceId)
        } catch (t: Throwable) {
            sdkInstance.logger.print(LogLevel.ERROR, t) { "$tag onStateChange(): " }
        }
    }

    /**
     * A logout start calls logoutUser. Un-registration and both deletion states all unregister the
     * device. Each of these runs as a task-handler job, and every other user state is ignored.
     */
    override fun onStateChange(data: UserStateData) {
        try {
            sdkInstance.logger.print { "$tag onStateChange() : $data" }
            when (data.state) {
                UserState.LOGOUT_STARTED -> {
                    sdkInstance.taskHandler.submit(data) {
                        InstanceRegistry.getControllerForInstance(sdkInstance).logoutUser(context)
                    }
                }
                UserState.USER_UN_REGISTERED, UserState.USER_DELETION_STARTED, UserState.USER_DELETION_COMPLETED -> {
                    sdkInstance.taskHandler.submit(data) {
                        InstanceRegistry.getControllerForInstance(sdkInstance).unregisterDevice(context)
                    }
                }
                else -> { /* no-op */ }
            }
        } catch (throwable: Throwable) {
            sdkInstance.logger.print(LogLevel.ERROR, throwable) {
                "$tag onStateChange() : "
            }
        }
    }

    /**
     * Only APP_FOREGROUND is acted on, synchronously and with true. The false case reaches the
     * controller only through background-mode setup in the tracking handler.
     */
    override fun onStateChange(data: AppStateData) {
        try {
            sdkInstance.logger.print { "$tag onStateChange() : $data" }
            when (data.state) {
                AppState.APP_FOREGROUND -> {
                    InstanceRegistry.getControllerForInstance(sdkInstance).onAppStateChange(context, true)
                }
                else -> {/* no-op */}
            }
        } catch (throwable: Throwable) {
            sdkInstance.logger.print(LogLevel.ERROR, throwable = throwable) {
                "$tag onStateChange() : "
            }
        }
    }

    companion object {
        private const val TAG = "PushAmp_7.0.0_PushAmpStateObserverCompanion"

        private val instanceCache = CachedInstanceProvider<PushAmpStateObserver>()

        /**
         * The factory runs only when nothing is cached for this instance id, so repeated setup
         * calls reuse the cached observer and do not register it with Notifier again.
         */
        fun setupInstance(context: Context, sdkInstance: SdkInstance) {
            sdkInstance.logger.print { "$TAG setupStateObserver() : " }
            instanceCache.getOrPut(sdkInstance.instanceMeta.instanceId) {
                setupStateObserver(context, sdkInstance)
            }
        }

        /**
         * One object is registered as tracking, app and user observer before it is returned for
         * caching.
         */
        private fun setupStateObserver(
            context: Context,
            instance: SdkInstance
        ): PushAmpStateObserver {
            val pushAmpStateObserver = PushAmpStateObserver(context, instance)
            instance.logger.print { "$TAG setupStateObserver() : setting up pushAmp event listener for instance ${instance.instanceMeta.instanceId}" }
            Notifier.addSdkTrackingStateObserver(instance, pushAmpStateObserver)
            Notifier.addAppStateObserver(instance, pushAmpStateObserver)
            Notifier.addUserStateObserver(instance, pushAmpStateObserver)
            return pushAmpStateObserver
        }

        private fun removeInstance(instanceId: String) {
            instanceCache.removeInstance(instanceId)
        }
    }
}

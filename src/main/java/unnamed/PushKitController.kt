/*
 * Accepts a push token and registers it with the core only when it differs from the stored one.
 * processPushToken3 hands the work to the SDK task handler. The companion's doProcessPushToken
 * runs the gate checks, then compares, saves and registers the token under the controller's lock.
 * Any throwable inside that work is logged and dropped.
 */
package unnamed

import android.content.Context
import com.moengage.core.internal.CoreInternalHelper
import com.moengage.core.internal.model.PushTokenType
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.state.isUserActivityAllowed
import com.moengage.core.internal.utils.deviceManufacturer

/**
 * Handles Device Token for Huawei Hms.
 */
internal class PushKitController(val sdkInstance: SdkInstance) {

    private val tag = "PushKit_7.1.0_PushKitController"

    /**
     * Guards the compare-then-save sequence so two concurrent tasks on the same controller cannot
     * both see the old saved token and both register.
     */
    private val lock = Any()

    /**
     * This method manages new / refresh of HMS Token.
     *
     * @param context The application context.
     */
    fun processPushToken3(context: Context, token: String) {
        sdkInstance.taskHandler.submit {
            doProcessPushToken(context, this, token)
        }
    }

    companion object {
        /**
         * Kept in the companion and given the controller explicitly, and as code of the same class
         * it can still read the private tag and lock.
         */
        private fun doProcessPushToken(
            context: Context,
            controller: PushKitController,
            token: String,
        ) {
            try {
                // The token store is fetched before the gates, so it is obtained even when
                // processing stops early.
                val tokenHandler = InstanceRegistry3.tokenStore(context, controller.sdkInstance)
                // Skip when user activity is blocked, user registration is enabled or the token is blank.
                if (!isUserActivityAllowed(controller.sdkInstance) ||
                    controller.sdkInstance.initConfig.userRegistrationConfig.isRegistrationEnabled ||
                    token.isBlank()
                ) {
                    return
                }
                // If the device manufacturer is not Huawei, reject it.
                if ("HUAWEI" != deviceManufacturer()) {
                    controller.sdkInstance.logger.print(LogLevel.WARN) {
                        "${controller.tag} processPushToken() : Not a Huawei device, rejecting."
                    }
                    return
                }

                synchronized(controller.lock) {
                    if (token.isNotBlank()) {
                        controller.sdkInstance.logger.print { "${controller.tag} processPushToken() : Token: $token" }
                        val savedToken = tokenHandler.savedToken()
                        // Example: a saved "abc" with an incoming "abc" means no work, while an
                        // incoming "xyz" triggers the save, the service tag and registration.
                        val isTokenRefreshRequired = token != savedToken
                        controller.sdkInstance.logger.print {
                            "${controller.tag} processPushToken() : Token Update Required: $isTokenRefreshRequired" +
                                " \n Current Token: $token \n Saved Token: $savedToken"
                        }
                        if (isTokenRefreshRequired) {
                            // Saving happens inside the lock before registering, so a later call
                            // with the same token compares equal and skips registration.
                            tokenHandler.saveToken(token)
                            // Establish the current Push Service as HMS
                            tokenHandler.storePushService("HMS_PUSH")
                            CoreInternalHelper.registerPushToken(
                                context,
                                controller.sdkInstance,
                                PushTokenType.OEM_TOKEN,
                            )
                        }
                    }
                }
            } catch (e: Throwable) {
                controller.sdkInstance.logger.print(LogLevel.ERROR, e) {
                    "${controller.tag} processPushToken() :"
                }
            }
        }
    }
}

/*
 * Fetches a Huawei Push Kit token in the background and hands it to registered token listeners and
 * to each SDK instance that has Push Kit registration enabled. registerIfEnabled checks support
 * and config on the caller's thread. It then does the availability, app-id and token lookups on
 * the executor and sends any error to the log.
 */
package unnamed

import android.content.Context
import com.huawei.hms.aaid.HmsInstanceId
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.model.SdkInstance
import com.moengage.pushbase.internal.notifyTokenAvailable
import com.moengage.pushbase.model.PushService

internal object TokenRegistrationHandler {

    @Suppress("ObjectPropertyNaming")
    private val TAG = "PushKit_7.1.0_TokenRegistrationHandler"

    private fun getEmuiVersion(): String {
        var emuiVersion = ""
        try {
            // Reflection is used because SystemProperties is a hidden platform class; any failure
            // leaves the version empty and is only logged.
            val classLoader = Any().javaClass.classLoader ?: return ""
            val clsSystemProperties = classLoader.loadClass("android.os.SystemProperties")
            val method = clsSystemProperties.getMethod("get", String::class.java)
            // get is static, so the class object passed as receiver is ignored.
            emuiVersion = method.invoke(clsSystemProperties, "ro.build.version.emui") as String
            SdkLogger.log { "$TAG getEMUIVersion() : Version: $emuiVersion" }
        } catch (throwable: Throwable) {
            SdkLogger.log(LogPriority.errorLevel(), throwable) { "$TAG getEMUIVersion() : " }
        }
        return emuiVersion
    }

    private fun notifyTokenToSdks(context: Context, token: String) {
        // Listeners are notified before the per-instance controllers process the token.
        notifyTokenAvailable(token, PushService.PUSH_KIT, TokenListenerStore.getListeners())
        SdkInstanceManager.getAllInstances().values.forEach {
            if (it.initConfig.push.pushKit.isRegistrationEnabled) {
                InstanceRegistry.getController(it).processToken(context, token)
            }
        }
    }

    fun registerIfEnabled(context: Context) {
        // Returns before scheduling any work when Push Kit is unsupported or no instance enables
        // registration.
        if (!PushAvailability.isSupported() || !hasRegistrationEnabledInstance(SdkInstanceManager.getAllInstances())) {
            return
        }
        ExecutorProvider.executorService.execute {
            try {
                getEmuiVersion()
                if (!PushAvailability.isAvailable(context)) {
                    return@execute
                }
                val appId: String? = MetaDataReader().load(context).getString("client/app_id")
                if (appId.isNullOrBlank()) {
                    SdkLogger.log(LogPriority.warningLevel()) { "$TAG registerForPush() : HMS app-id is null" }
                    return@execute
                }
                // getToken blocks, which is why it runs on the executor; a null or blank token is
                // dropped without a log entry.
                val token: String? = HmsInstanceId.getInstance(context).getToken(appId, "HCM")
                if (!token.isNullOrBlank()) {
                    notifyTokenToSdks(context, token)
                }
            } catch (throwable: Throwable) {
                SdkLogger.log(LogPriority.errorLevel(), throwable) { "$TAG registerForPush() : " }
            }
        }
    }

    fun hasRegistrationEnabledInstance(instances: Map<String, SdkInstance>): Boolean {
        return instances.values.any { it.initConfig.push.pushKit.isRegistrationEnabled }
    }
}

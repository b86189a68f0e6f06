// Stand-in for com.moengage.core.internal.SdkInstanceManager (vendor SDK, not served): holds the SDK
// instances that were installed; none unless one is added.
package com.moengage.core.internal

import com.moengage.core.internal.model.SdkInstance
import java.util.concurrent.ConcurrentHashMap

object SdkInstanceManager {
    private val instances = ConcurrentHashMap<String, SdkInstance>()

    @Volatile
    private var defaultInstanceId: String? = null

    fun addInstance(sdkInstance: SdkInstance) {
        instances[sdkInstance.instanceMeta.instanceId] = sdkInstance
        if (sdkInstance.instanceMeta.isDefaultInstance) defaultInstanceId = sdkInstance.instanceMeta.instanceId
    }

    fun removeInstance(instanceId: String) {
        instances.remove(instanceId)
        if (defaultInstanceId == instanceId) defaultInstanceId = null
    }

    /** The instance of [appId], or the default instance when [appId] is null. */
    fun getSdkInstance(appId: String?): SdkInstance? = (appId ?: defaultInstanceId)?.let { instances[it] }
}

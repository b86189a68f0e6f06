// Stand-in for the MoEngage SDK instance spine (vendor SDK, not served): com.moengage.core.internal.model
// SdkInstance and the parts of its configuration the tree's copy reads.
package com.moengage.core.internal.model

import com.moengage.core.internal.logger.Logger

data class InstanceMeta(val instanceId: String, val isDefaultInstance: Boolean = true)

data class UserRegistrationConfig(val isRegistrationEnabled: Boolean = false)

class InitConfig(val appId: String) {
    var userRegistrationConfig: UserRegistrationConfig = UserRegistrationConfig()
}

/** Account switches from the remote configuration. */
class RemoteConfig(val isAppEnabled: Boolean = true)

class SdkInstance(
    val instanceMeta: InstanceMeta,
    val initConfig: InitConfig,
    @Volatile var remoteConfig: RemoteConfig = RemoteConfig(),
) {
    val logger: Logger = Logger(instanceMeta.instanceId)
}

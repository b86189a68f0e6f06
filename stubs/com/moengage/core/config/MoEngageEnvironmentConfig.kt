// Stand-in for com.moengage.core.config.MoEngageEnvironmentConfig (vendor SDK, not served).
package com.moengage.core.config

import com.moengage.core.model.environment.MoEngageEnvironment
import kotlinx.serialization.Serializable

@Serializable
data class MoEngageEnvironmentConfig(val environment: MoEngageEnvironment)

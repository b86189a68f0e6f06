// Stand-in for com.moengage.core.config.LogConfig (vendor SDK, not served).
package com.moengage.core.config

import kotlinx.serialization.Serializable

@Serializable
data class LogConfig(val level: Int, val isEnabledForReleaseBuild: Boolean)

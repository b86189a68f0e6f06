package com.moengage.core.internal.model.network.config

import com.moengage.core.internal.model.IntegrationMeta
import kotlinx.serialization.Serializable

/**
 * Contains meta information for fetching the remote Config.
 */
@Serializable
data class ConfigMeta(
    val integrations: List<IntegrationMeta>
)

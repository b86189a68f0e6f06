/*
 * Carries device metadata for a network payload: batch id, request time, the tracking preference
 * and a nullable integrations list.
 */
package com.moengage.core.internal.model.network.data

import com.moengage.core.internal.model.IntegrationMeta
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName keys set the JSON field names, so renaming a property keeps the wire format
 * unchanged.
 */
@Serializable
internal data class DeviceMeta(
    @SerialName("bid")
    internal val batchId: String,
    @SerialName("request_time")
    internal val requestTime: String,
    @SerialName("dev_pref")
    internal val deviceTrackingPreferences: DeviceTrackingPreference,
    @SerialName("integrations")
    internal val integrations: List<IntegrationMeta>?,
)

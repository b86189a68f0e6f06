package com.moengage.inapp.internal.model.frequencycapping

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields have defaults, so decoding succeeds when a key is absent; lastUpdateTime then stays
 * -1.
 */
@Serializable
internal data class DeviceLevelFrequencyData(
    /**
     * The timestamp when the frequency record was last updated.
     */
    @SerialName("last_updated")
    val lastUpdateTime: Long = -1L,

    /**
     * Nested map of frequency records on the device.
     */
    @SerialName("frequency_data")
    val deviceFrequency: Map<String, Map<String, FrequencyData>> = emptyMap(),
)

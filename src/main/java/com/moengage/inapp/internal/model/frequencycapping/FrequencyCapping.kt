/*
 * Decodes frequency-capping limits from JSON: a maximum count, a minimum delay, and flags for
 * skipping the global delay and global capping.
 */
package com.moengage.inapp.internal.model.frequencycapping

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The keys ignore_global_delay, count and delay are required, while both ignore_fc flags fall back
 * to false when absent.
 */
@Serializable
internal data class FrequencyCapping(
    @SerialName("ignore_global_delay")
    val ignoreGlobalDelay: Boolean,

    @SerialName("count")
    val maxCount: Long,

    @SerialName("delay")
    val minimumDelay: Long,

    @SerialName("ignore_fc")
    val ignoreGlobalFrequencyCapping: Boolean = false,

    @SerialName("ignore_fc_count")
    val ignoreFrequencyCappingCount: Boolean = false
)

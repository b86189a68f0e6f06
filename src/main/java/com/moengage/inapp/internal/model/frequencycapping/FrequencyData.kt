/*
 * Holds six integer counters, serialized under short keys, and adds two counter sets field by
 * field.
 */
package com.moengage.inapp.internal.model.frequencycapping

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every counter defaults to zero, so keys missing from the input decode as zero.
 */
@Serializable
internal data class FrequencyData(
    @SerialName("a_c") val allCampaigns: Int = 0,
    @SerialName("s_s") val sessionStart: Int = 0,
    @SerialName("s_l") val screenLoad: Int = 0,
    @SerialName("c_e") val customEvent: Int = 0,
    @SerialName("all_t") val allTags: Int = 0,
    @SerialName("any_t") val anyTags: Int = 0
)

/**
 * Builds a new instance from the pairwise sums, leaving both operands unchanged; for example,
 * allCampaigns 2 plus 3 gives 5. Int addition wraps on overflow.
 */
internal operator fun FrequencyData.plus(other: FrequencyData): FrequencyData {
    return FrequencyData(
        allCampaigns = this.allCampaigns + other.allCampaigns,
        sessionStart = this.sessionStart + other.sessionStart,
        screenLoad = this.screenLoad + other.screenLoad,
        customEvent = this.customEvent + other.customEvent,
        allTags = this.allTags + other.allTags,
        anyTags = this.anyTags + other.anyTags
    )
}

/*
 * Holds optional frequency-cap rules decoded from short JSON keys: trigger rules for all
 * campaigns, session start, screen load and custom events, and tag rules for all or any tags.
 */
package com.moengage.inapp.internal.model.frequencycapping

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a missing key decodes without error.
 */
@Serializable
internal data class FrequencyCapSettings(
    @SerialName("a_c")
    val allCampaigns: TriggerFrequencyCapRule? = null,

    @SerialName("s_s")
    val sessionStart: TriggerFrequencyCapRule? = null,

    @SerialName("s_l")
    val screenLoad: TriggerFrequencyCapRule? = null,

    @SerialName("c_e")
    val customEvent: TriggerFrequencyCapRule? = null,

    @SerialName("all_t")
    val allTags: TagsFrequencyCapRule? = null,

    @SerialName("any_t")
    val anyTags: TagsFrequencyCapRule? = null
)

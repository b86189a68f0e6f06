// Stand-in for com.moengage.inapp.internal.model.frequencycapping.TriggerFrequencyCapRule (vendor SDK, not served).
package com.moengage.inapp.internal.model.frequencycapping

import kotlinx.serialization.Serializable

/**
 * Cap for campaigns of one trigger kind (all campaigns, session start, screen load, custom event):
 * at most [max] shows per [period] [unit]s.
 */
@Serializable
internal data class TriggerFrequencyCapRule(
    override val max: Int,
    override val unit: TimeUnit,
    override val period: Int,
) : BaseFrequencyCapRule()

package com.moengage.inapp.internal.model.stats

import com.moengage.inapp.internal.serializers.CampaignStatsSerializer
import kotlinx.serialization.Serializable

/**
 * Encoded by CampaignStatsSerializer instead of the generated serializer; reasons starts as an
 * empty map.
 */
@Serializable(with = CampaignStatsSerializer::class)
internal data class CampaignStats(
    //reason is key & value is list of ts & cids
    val reasons: MutableMap<String, MutableList<InAppStatEvent>> = mutableMapOf()
)

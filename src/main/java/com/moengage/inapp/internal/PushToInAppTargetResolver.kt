package com.moengage.inapp.internal

import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.CampaignEntity
import com.moengage.inapp.internal.model.meta.InAppCampaign
import org.json.JSONObject

/**
 * Resolves the `pushId → campaigns` relationship for campaigns whose trigger is a
 * `PUSH_TO_INAPP` step, using the metaPayload stored with each [CampaignEntity].
 */
internal class PushToInAppTargetResolver(private val sdkInstance: SdkInstance) {

    private val tag = "InApp_11.2.1_PushToInAppTargetResolver"

    /**
     * Groups [campaigns] by the push id their trigger targets. Only entities whose metaPayload
     * has `trigger_type` `PUSH_TO_INAPP` and a `moe_campaign_id` filter are kept; entities
     * whose payload can't be parsed are logged and skipped.
     *
     * @return push ids in the order they were first found. Inner lists follow [entities] order.
     */
    fun resolve(
        entities: List<CampaignEntity>,
        campaigns: List<InAppCampaign>
    ): Map<String, List<InAppCampaign>> {
        if (entities.isEmpty()) return emptyMap()
        val campaignById = campaigns.associateBy { it.campaignMeta.campaignId }
        val accumulator = LinkedHashMap<String, MutableList<InAppCampaign>>()

        for (entity in entities) {
            // Entities with no matching InAppCampaign are skipped. If campaigns repeats an id,
            // associateBy keeps the last one.
            val campaign = campaignById[entity.campaignId] ?: continue
            val metaPayload = entity.metaPayload
            // Cheap guard — skip the JSON parse for payloads that can't match.
            if (!metaPayload.contains("PUSH_TO_INAPP")) continue
            try {
                val metaPayloadJson = JSONObject(metaPayload)
                if (metaPayloadJson.optString("trigger_type") != "PUSH_TO_INAPP") continue
                val pushId = extractPushId(metaPayloadJson) ?: continue
                // Each entity yields at most one push id, but one push id can collect several
                // campaigns. A repeated entity is added twice.
                accumulator.getOrPut(pushId) { mutableListOf() }.add(campaign)
            } catch (throwable: Throwable) {
                sdkInstance.logger.log(1, throwable) {
                    "$tag build() : skipping malformed entity ${entity.campaignId}"
                }
            }
        }
        // Copies each list so callers get read-only lists.
        return accumulator.mapValues { it.value.toList() }
    }

    /**
     * Returns the first push id referenced by the attribute filters under
     * `trigger.primary_condition.included_filters`, or null if there is none.
     */
    private fun extractPushId(metaPayloadJson: JSONObject): String? {
        val filters = metaPayloadJson.optJSONObject("trigger")
            ?.optJSONObject("primary_condition")
            ?.optJSONObject("included_filters")
            ?.optJSONArray("filters") ?: return null
        for (i in 0 until filters.length()) {
            val attributeFilters = filters.optJSONObject(i)
                ?.optJSONObject("attributes")
                ?.optJSONArray("filters") ?: continue
            for (j in 0 until attributeFilters.length()) {
                val pushId = attributeFilters.optJSONObject(j)?.toPushIdOrNull() ?: continue
                // Only the first qualifying filter is used. Later moe_campaign_id filters are
                // ignored.
                return pushId
            }
        }
        return null
    }

    /** Returns the filter's value if it is a non-empty `moe_campaign_id is <value>` filter. */
    private fun JSONObject.toPushIdOrNull(): String? {
        if (optString("name") != "moe_campaign_id") return null
        if (optString("operator") != "is") return null
        val value = optString("value")
        // optString returns an empty string for a missing key, so a missing or empty value both
        // mean no push id.
        return if (value.isEmpty()) null else value
    }
}

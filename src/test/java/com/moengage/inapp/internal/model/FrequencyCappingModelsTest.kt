/*
 * Checks kotlinx.serialization of the frequency-capping models: FrequencyCapSettings reads short
 * backend keys into named rules, and CampaignStats encodes as a flat map from reason key to events
 * whose fields are written as t and cids.
 */
package com.moengage.inapp.internal.model

import com.moengage.inapp.internal.model.frequencycapping.FrequencyCapSettings
import com.moengage.inapp.internal.model.frequencycapping.TimeUnit
import com.moengage.inapp.internal.model.frequencycapping.TriggerFrequencyCapRule
import com.moengage.inapp.internal.model.stats.CampaignStats
import com.moengage.inapp.internal.model.stats.InAppStatEvent
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class FrequencyCappingModelsTest {

    @Test
    fun capSettingsDecodeFromShortBackendKeys() {
        // s_s fills sessionStart and any_t fills anyTags; a rule missing from the JSON, such as
        // allCampaigns, decodes to null.
        val json = """{"s_s":{"max":2,"unit":"session","period":1},"any_t":{"max":1,"unit":"day","period":7,"tags":["sale"]}}"""
        val settings = Json.decodeFromString(FrequencyCapSettings.serializer(), json)
        assertEquals(TriggerFrequencyCapRule(max = 2, unit = TimeUnit.SESSION, period = 1), settings.sessionStart)
        assertEquals(listOf("sale"), settings.anyTags?.tags)
        assertEquals(null, settings.allCampaigns)
    }

    @Test
    fun campaignStatsRoundTripAsReasonMap() {
        // The reasons map is encoded with no wrapping field name, as the expected JSON below
        // shows.
        val stats = CampaignStats(mutableMapOf("IMP_GLB_DLY_CAP" to mutableListOf(InAppStatEvent("2026-12-14T10:00:00.000Z", listOf("c1", "c2")))))
        val json = Json.encodeToString(CampaignStats.serializer(), stats)
        assertEquals("""{"IMP_GLB_DLY_CAP":[{"t":"2026-12-14T10:00:00.000Z","cids":["c1","c2"]}]}""", json)
        val back = Json.decodeFromString(CampaignStats.serializer(), json)
        assertEquals(stats, back)
        // Decoded lists stay mutable so an event can be appended, and InAppStatEvent accepts a
        // timestamp alone.
        back.reasons.getValue("IMP_GLB_DLY_CAP").add(InAppStatEvent("t2"))
        assertEquals(2, back.reasons.getValue("IMP_GLB_DLY_CAP").size)
    }
}

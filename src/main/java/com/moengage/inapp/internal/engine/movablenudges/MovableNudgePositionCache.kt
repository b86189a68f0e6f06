/*
 * Keeps drag positions in memory as fractions, keyed first by activity name and then by campaign
 * id, until they are removed or cleared. Nested ConcurrentHashMaps allow calls from any thread,
 * and save replaces any earlier entry for the same pair.
 */
package com.moengage.inapp.internal.engine.movablenudges

import com.moengage.inapp.internal.engine.movablenudges.utils.NudgeRelativePosition
import java.util.concurrent.ConcurrentHashMap

internal object MovableNudgePositionCache {

    private val positions = ConcurrentHashMap<String, ConcurrentHashMap<String, NudgeRelativePosition>>()

    fun get(activityName: String, campaignId: String): NudgeRelativePosition? =
        positions[activityName]?.get(campaignId)

    fun save(activityName: String, campaignId: String, relativeX: Float, relativeY: Float) {
        val byCampaign = positions.getOrPut(activityName, ::ConcurrentHashMap)
        byCampaign[campaignId] = NudgeRelativePosition(relativeX, relativeY)
    }

    fun remove(activityName: String, campaignId: String) {
        positions[activityName]?.remove(campaignId)
    }

    fun clearForActivity(activityName: String) {
        // Drops the entries of every campaign under that activity at once.
        positions.remove(activityName)
    }

    fun clearAll() {
        positions.clear()
    }
}

/*
 * Converts CampaignStats to and from a plain map of string keys to lists of InAppStatEvent. All
 * encoding goes through one shared kotlinx map serializer, so the written form is just that map.
 */
package com.moengage.inapp.internal.serializers

import com.moengage.inapp.internal.model.stats.CampaignStats
import com.moengage.inapp.internal.model.stats.InAppStatEvent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * @suppress
 */
internal object CampaignStatsSerializer : KSerializer<CampaignStats> {

    private val mapSerializer = MapSerializer(
        keySerializer = String.serializer(),
        valueSerializer = ListSerializer(InAppStatEvent.serializer())
    )

    /**
     * Reusing the map's descriptor makes formats treat CampaignStats as an ordinary map rather
     * than a class with fields.
     */
    override val descriptor: SerialDescriptor = mapSerializer.descriptor

    override fun deserialize(decoder: Decoder): CampaignStats = decoder
        .decodeSerializableValue(mapSerializer)
        .mapValues {
            // Each decoded list and the map itself are copied into mutable collections before
            // being wrapped in CampaignStats; an empty input map yields CampaignStats with an
            // empty map.
            it.value.toMutableList()
        }
        .toMutableMap()
        .let { decodedValue ->
            CampaignStats(decodedValue)
        }

    override fun serialize(encoder: Encoder, value: CampaignStats) {
        encoder.encodeSerializableValue(mapSerializer, value.reasons)
    }
}

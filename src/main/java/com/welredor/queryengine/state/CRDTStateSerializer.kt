/*
 * Bridges CRDTState into kotlinx.serialization by going through a JsonElement: serialize turns the
 * state into JSON with toJson, and deserialize reads a JsonElement and converts it back with
 * fromJsonElementOrThrow.
 */
package com.welredor.queryengine.state

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

internal object CRDTStateSerializer : KSerializer<CRDTState> {
    /**
     * The descriptor reuses the JsonElement layout under the serial name CRDTState, so formats see
     * the same shape both methods read and write.
     */
    override val descriptor: SerialDescriptor =
        SerialDescriptor("CRDTState", JsonElement.serializer().descriptor)

    override fun deserialize(decoder: Decoder): CRDTState =
        decoder.decodeSerializableValue(JsonElement.serializer()).fromJsonElementOrThrow()

    override fun serialize(encoder: Encoder, value: CRDTState) =
        encoder.encodeSerializableValue(JsonElement.serializer(), value.toJson())
}

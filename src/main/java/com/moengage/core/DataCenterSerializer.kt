/*
 * Converts DataCenter to and from a JSON string primitive. Decoding first tries the raw value as a
 * dc-style identifier, then as an enum-style name, and throws ConfigurationMismatchError if
 * neither matches. Encoding writes the wrapped value.
 */
package com.moengage.core

import com.moengage.core.exceptions.ConfigurationMismatchError
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DataCenterSerializer : KSerializer<DataCenter> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DataCenter", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): DataCenter {
        val dataCenterFromBackend = decoder.decodeString()
        val dataCenterFromString = DataCenter.fromStringOrNull(dataCenterFromBackend)
        if (dataCenterFromString != null) {
            return dataCenterFromString
        }

        // for some dc101 - DATA_CENTER_101
        val dataCenterFromEnum = "dc" + dataCenterFromBackend.substringAfter("DATA_CENTER_")
        // substringAfter returns the whole string when the prefix is absent. So "DATA_CENTER_101"
        // becomes "dc101" and matches, while "xyz" becomes "dcxyz" and falls through to the throw.
        val dataCenterFromStringEnum = DataCenter.fromStringOrNull(dataCenterFromEnum)
        if (dataCenterFromStringEnum != null) {
            return dataCenterFromStringEnum
        }
        throw ConfigurationMismatchError(message = "Unsupported Data Center: $dataCenterFromBackend, cannot deserialize.")
    }

    override fun serialize(encoder: Encoder, value: DataCenter) {
        // Always writes the short dc form, so a value decoded from an enum-style name is written
        // back as, for example, "dc101".
        encoder.encodeString(value.value)
    }
}

/*
 * Sealed base class whose (de)serialization is routed to CustomSerializer, which the companion's
 * serializer() also returns.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = CustomSerializer::class)
sealed class SerializedValue {
    companion object {
        fun serializer(): KSerializer<SerializedValue> {
            return CustomSerializer
        }
    }
}

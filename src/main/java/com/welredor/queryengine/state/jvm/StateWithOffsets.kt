/*
 * Decodes a CRDTState together with an optional list of offset strings from one JSON object, where
 * the state sits under key "s" and the offsets under "cm".
 */
package com.welredor.queryengine.state.jvm

import com.welredor.queryengine.state.CRDTState
import com.welredor.queryengine.state.CRDTStateSerializer
import java.io.InputStream
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

/**
 * The internal constructor keeps other modules from building instances directly.
 */
@Serializable
data class StateWithOffsets internal constructor(
    @SerialName("s")
    @Serializable(with = CRDTStateSerializer::class)
    val state: CRDTState,
    @SerialName("cm")
    val offsets: List<String>? = null,
) {
    companion object {
        /**
         * A missing "cm" key gives null offsets.
         */
        @JvmStatic
        fun fromInputStream(input: InputStream): StateWithOffsets =
            Json.decodeFromStream<StateWithOffsets>(input)
    }
}

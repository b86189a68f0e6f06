/*
 * Decodes a CRDTState from a JSON input stream, using the default Json configuration and
 * CRDTStateSerializer.
 */
package com.welredor.queryengine.state.jvm

import com.welredor.queryengine.state.CRDTState
import com.welredor.queryengine.state.CRDTStateSerializer
import java.io.InputStream
import java.time.Instant
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

object Parse {
    val x: Instant by lazy { DateTimeFormatter.ISO_DATE_TIME.parse("", Instant::from) }

    @JvmStatic
    fun fromInputStream(input: InputStream): CRDTState =
        Json.decodeFromStream(CRDTStateSerializer, input)
}

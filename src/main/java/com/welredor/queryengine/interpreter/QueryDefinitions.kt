/*
 * Holds named query function calls plus the literal, event, property, segment and replay lookup
 * tables they use, and decodes the whole set from one JSON string.
 */
package com.welredor.queryengine.interpreter

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.jvm.JvmStatic

@Serializable
data class QueryDefinitions(
    val queries: Map<String, QJson.FunctionCall>,
    val literalsLookup: List<String>,
    val eventsLookup: List<String>,
    val propertiesLookup: List<List<String>>,
    val ahoCorasickLookup: List<List<Map<String, Int>>>? = null,

    val eventSegments: Map<String, List<String>>,
    val stateSyncReplays: List<String>,
) {
    companion object {
        @JvmStatic
        fun deserialize(data: String): QueryDefinitions {
            // Default Json throws on malformed text, unknown keys or missing fields; only
            // ahoCorasickLookup may be absent, becoming null.
            return Json.decodeFromString(Json.serializersModule.serializer<QueryDefinitions>(), data)
        }
    }
}

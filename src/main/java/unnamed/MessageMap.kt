/*
 * Serializable holder for a map of string keys to raw JSON elements.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
public data class MessageMap(

    val data: Map<String, JsonElement>,
)

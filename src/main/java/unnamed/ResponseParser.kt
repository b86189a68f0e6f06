/*
 * Turns a network response into a list of string maps. A success payload is decoded as a message
 * batch, and each message gains two keys and has every value flattened to a string. A failing
 * message is dropped; a failing payload yields an empty list.
 */
package unnamed

import com.moengage.core.internal.model.NetworkResult
import com.moengage.core.internal.model.ResultFailure
import com.moengage.core.internal.model.ResultSuccess
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.getPayloadParserJsonSerializer

internal class ResponseParser(private val sdkInstance: SdkInstance) {

    private val tag: String = "PushAmp_7.0.0_ResponseParser"

    fun toNetworkResult(response: Response2): NetworkResult<ParsedPayload> {
        return when (response) {
            is SuccessResponse -> {
                ResultSuccess(parsePayload(response.payload))
            }
            is ErrorResponse -> {
                ResultFailure()
            }
        }
    }

    fun parsePayload(payload: String): ParsedPayload {
        return try {
            // Blank input returns an empty result without invoking the decoder.
            if (payload.isBlank()) return ParsedPayload(emptyList())
            val batch: MessageBatch = getPayloadParserJsonSerializer().decodeFromString(payload)
            // The list is presized to the batch length; a message whose lambda returns null is
            // dropped while the rest are kept.
            val appPayload = batch.data.mapNotNullTo(ArrayList(batch.data.size)) { r ->
                try {
                    if (r.data.isEmpty()) return@mapNotNullTo emptyMap()
                    r.data["moe_push_source"] = "remote_inbox".jsonPrimitive()
                    r.data["from_appOpen"] = batch.fromAppOpen.toString().jsonPrimitive()
                    // Primitives give their raw content, so a JSON string "a" becomes a, while
                    // objects and arrays give their JSON text.
                    r.data.mapValues { (_, value) ->
                        if (value is JsonPrimitive) {
                            value.toJsonPrimitive().content
                        } else {
                            value.toString()
                        }
                    }
                } catch (e: Throwable) {
                    sdkInstance.logger.print(LogLevel.ERROR, e) { "$tag processSuccessResponse() : Error parsing message: $r" }
                    null
                }
            }
            ParsedPayload(appPayload)
        } catch (e: Throwable) {
            sdkInstance.logger.print(LogLevel.ERROR, e) { "$tag processSuccessResponse() : " }
            ParsedPayload(emptyList())
        }
    }
}

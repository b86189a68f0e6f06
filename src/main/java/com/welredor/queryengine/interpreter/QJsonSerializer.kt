/*
 * Decides which QJson subtype decodes a JSON element by looking at its content rather than at a
 * type field. Primitives are told apart by quoting and text, arrays map directly, and objects are
 * recognised by their keys. An object with none of the expected keys cannot be decoded.
 */
package com.welredor.queryengine.interpreter

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/**
 * Picks the [QJson] serializer matching the shape of a JSON element.
 */
internal object QJsonSerializer : JsonContentPolymorphicSerializer<QJson>(QJson::class) {
    override fun selectDeserializer(element: JsonElement): KSerializer<out QJson> =
        when (element) {
            is JsonPrimitive -> when {
                // The string check comes first, so a quoted "true" or "1.5" decodes as QString and
                // not as a boolean or number.
                element.isString -> QJson.QJsonPrimitive.QString.serializer()
                element == JsonNull -> QJson.QJsonPrimitive.QNull.serializer()
                element.content.equals("true", ignoreCase = false) || element.content.equals(
                    "false",
                    ignoreCase = false
                ) -> QJson.QJsonPrimitive.QBoolean.serializer()
                // Unquoted numbers containing a dot, such as 1.5, become QDouble; others, such as
                // 42, become QLong.
                element.content.contains('.') -> QJson.QJsonPrimitive.QDouble.serializer()
                else -> QJson.QJsonPrimitive.QLong.serializer()
            }
            is JsonArray -> QJson.QArray.serializer()
            else -> when {
                // An object with "r" is always a FunctionRef, even if it also has "c" and "i";
                // FunctionCall needs both "c" and "i".
                element.jsonObject.containsKey("r") -> QJson.FunctionRef.serializer()
                element.jsonObject.containsKey("c") && element.jsonObject.containsKey("i") -> QJson.FunctionCall.serializer()
                else -> throw IllegalArgumentException("Cannot deserialize: $element")
            }
        }
}

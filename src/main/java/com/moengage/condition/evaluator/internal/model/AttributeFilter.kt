/*
 * Holds one attribute condition decoded with kotlinx.serialization, mapping snake_case JSON keys
 * onto Kotlin properties. Only name, negate and operator are non-nullable; the other fields accept
 * a JSON null.
 */
package com.moengage.condition.evaluator.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.SerializedValue

@Serializable
internal data class AttributeFilter(
    @SerialName("name") val name: String,
    @SerialName("negate") val negate: Boolean,
    @SerialName("case_sensitive") val caseSensitive: Boolean?,
    @SerialName("value") val value: SerializedValue?,
    @SerialName("value1") val value1: SerializedValue?,
    @SerialName("value_type") val valueType: DateValueType?,
    @SerialName("operator") val operator: SupportedOperator,
    @SerialName("data_type") val dataType: SupportedDataType?,
    @SerialName("array_filter_type") val arrayFilterType: ArrayFilterType?
)

/*
 * Represents query values as a sealed tree: JSON primitives wrapped in inline value classes,
 * arrays of nested values, and function references and calls. The interface is serialized through
 * QJsonSerializer, while arrays and null each name their own serializer.
 */
package com.welredor.queryengine.interpreter

import kotlin.jvm.JvmInline
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.QArraySerializer
import serializers.QNullSerializer

@Serializable(with = QJsonSerializer::class)
sealed interface QJson {
    sealed interface QJsonPrimitive : QJson {
        @JvmInline
        @Serializable
        value class QString(val value: String) : QJsonPrimitive

        @JvmInline
        @Serializable
        value class QLong(val value: Long) : QJsonPrimitive

        @JvmInline
        @Serializable
        value class QDouble(val value: Double) : QJsonPrimitive

        @JvmInline
        @Serializable
        value class QBoolean(val value: Boolean) : QJsonPrimitive

        /**
         * As an object there is exactly one QNull instance, so it can be matched by identity.
         */
        @Serializable(with = QNullSerializer::class)
        object QNull : QJsonPrimitive
    }

    @JvmInline
    @Serializable(with = QArraySerializer::class)
    value class QArray(val value: List<QJson>) : QJson

    @Serializable
    data class FunctionRef(
        @SerialName("r")
        val command: String,
    ) : QJson

    /**
     * Params hold any QJson, so calls can nest arrays, references or further calls.
     */
    @Serializable
    data class FunctionCall(
        @SerialName("c")
        val command: String,
        @SerialName("i")
        val params: List<QJson>,
    ) : QJson
}

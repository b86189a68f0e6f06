/*
 * Models a serializable metadata block carrying query parameters, optional test data, session
 * attributes and optional user identifiers, each under the snake_case key named on it.
 */
package com.moengage.inapp.internal.model.network

import com.moengage.core.internal.model.InSessionAttributes
import com.moengage.core.internal.model.network.UserIdentifiers
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.AttributeMap
import unnamed.JsonObjectSerializer

/**
 * Both maps are encoded by JsonObjectSerializer; when decoding, testData and identifiers may be
 * missing and become null.
 */
@Serializable
internal data class InAppMetaPayload(
    @SerialName("query_params")
    @Serializable(with = JsonObjectSerializer::class)
    val queryParams: AttributeMap,
    @SerialName("test_data")
    @Serializable(with = JsonObjectSerializer::class)
    val testData: AttributeMap? = null,
    @SerialName("user_session_attributes")
    val userSessionAttributes: InSessionAttributes,
    @SerialName("identifiers")
    val identifiers: UserIdentifiers? = null,
)

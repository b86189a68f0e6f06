/*
 * Pairs a timestamp with campaign ids under the short serialized keys t and cids; the ids default
 * to an empty list.
 */
package com.moengage.inapp.internal.model.stats

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class InAppStatEvent(
    @SerialName("t")
    val timeStamp: String,
    @SerialName("cids")
    val campaignIds: List<String> = emptyList()
)

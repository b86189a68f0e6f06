/*
 * Holds per-session user attributes serialized under fixed keys, with an optional utm_source that
 * defaults to null when absent.
 */
package com.moengage.core.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class InSessionAttributes(
    @SerialName("USER_TYPE") var visitType: VisitType,
    @SerialName("DAY_OF_THE_WEEK") var dayOfTheWeek: String,
    @SerialName("TIME_OF_THE_DAY") val timeOfTheDay: String,
    @SerialName("utm_source") val source: String? = null,
)

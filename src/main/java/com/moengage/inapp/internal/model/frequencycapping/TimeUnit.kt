/*
 * Units for a cap rule's period, serialized as the lowercase strings day, hour and session.
 */
package com.moengage.inapp.internal.model.frequencycapping

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class TimeUnit {
    @SerialName("day")
    DAY,

    @SerialName("hour")
    HOUR,

    @SerialName("session")
    SESSION
}

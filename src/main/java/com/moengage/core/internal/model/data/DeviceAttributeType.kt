/*
 * Lists special device attribute types; DATE_TIME serializes as "datetime".
 */
package com.moengage.core.internal.model.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
public enum class DeviceAttributeType {
    @SerialName("datetime")
    DATE_TIME
}

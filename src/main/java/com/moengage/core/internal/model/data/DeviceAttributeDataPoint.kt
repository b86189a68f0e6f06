package com.moengage.core.internal.model.data

import com.moengage.core.internal.model.DataTypes
import com.moengage.core.internal.serializers.AnySerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Transient

/**
 * Data object for device attributes.
 *
 * {
 *   "name": "<attribute name>",
 *   "value": "<attribute-value>",
 *   "type": "<attribute-type>(optional)",
 *   "gmt_ts": "<tracked timestamp>"
 * }
 *
 * Attribute special type
 *  - DATE_TIME
 *
 */

@kotlinx.serialization.Serializable
public data class DeviceAttributeDataPoint(
    /**
     * Unique name identifying the corresponding attribute.
     */
    @SerialName("name") val attributeName: String,

    /**
     * Value for the attribute.
     * Attribute value should not be null.
     */
    @SerialName("value") @Serializable(with = AnySerializer::class) val attributeValue: Any,

    /**
     * Special type of the attribute, if any.
     */
    @SerialName("type") val attributeType: DeviceAttributeType? = null,

    @Transient val attributeDataType: DataTypes = DataTypes.STRING,

    /**
     * The timestamp at which the attribute is tracked.
     */
    @SerialName("gmt_ts") val trackedTime: Long
)

/*
 * Immutable record of one device attribute: its name, its value as text, its data type label, when
 * it was tracked and its sync status.
 */
package com.moengage.core.internal.model.database.entity

internal data class DeviceAttributeEntity(
    val attributeName: String,
    val attributeValue: String,
    val attributeDataType: String,
    val trackedTime: Long,
    val syncStatus: Int,
)

/*
 * Declares string keys for device attributes, plus a lookup from SDK user-attribute names to short
 * backend keys.
 */
package com.moengage.core.internal.data

/**
 * Each value matches the part of its constant name after DEVICE_ATTRS_, except the density key.
 * Lookups compare these strings exactly and case-sensitively.
 */
internal const val DEVICE_ATTRS_DEVICE_ID = "DEVICE_ID"
internal const val DEVICE_ATTRS_DEVICE = "DEVICE"
internal const val DEVICE_ATTRS_MODEL = "MODEL"
internal const val DEVICE_ATTRS_MANUFACTURER = "MANUFACTURER"
internal const val DEVICE_ATTRS_OS_VERSION = "OS_VERSION"
internal const val DEVICE_ATTRS_OS_API_LEVEL = "OS_API_LEVEL"
internal const val DEVICE_ATTRS_CARRIER = "CARRIER"
internal const val DEVICE_ATTRS_HEIGHT = "HEIGHT"
internal const val DEVICE_ATTRS_WIDTH = "WIDTH"
/**
 * The value has no underscore, unlike the constant name, so code must use the constant rather than
 * rebuild the string from the name.
 */
internal const val DEVICE_ATTRS_DENSITY_DPI = "DENSITYDPI"
internal const val DEVICE_ATTRS_PRODUCT = "PRODUCT"

// Maps SDK attribute names to the short keys used by the backend.
internal val BACKEND_NAME_MAPPER = mapOf(
    "USER_ATTRIBUTE_UNIQUE_ID" to "uid",
    "USER_ATTRIBUTE_USER_EMAIL" to "u_em",
    "USER_ATTRIBUTE_USER_GENDER" to "u_gd",
    "USER_ATTRIBUTE_USER_NAME" to "u_n",
    "USER_ATTRIBUTE_USER_FIRST_NAME" to "u_fn",
    "USER_ATTRIBUTE_USER_LAST_NAME" to "u_ln",
    "USER_ATTRIBUTE_USER_MOBILE" to "u_mb",
    "USER_ATTRIBUTE_USER_BDAY" to "u_bd",
    "last_known_location" to "geo"
)

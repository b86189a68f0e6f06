/*
 * Immutable holder for one nullable host string, compared by value.
 */
package com.moengage.core.internal.remoteconfig

internal data class DataCenterConfig(
    val host: String?,
)

/*
 * Immutable record of one stored crash: its id, trace text, time and crash identifier.
 */
package com.moengage.core.internal.model.database.entity

internal data class CrashDataEntity(
    val id: Int,
    val trace: String,
    val time: Long,
    val crashId: String,
)

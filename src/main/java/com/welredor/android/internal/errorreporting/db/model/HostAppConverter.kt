/*
 * Converts a HostApp to a JSON string and back for Room, both directions sharing one Moshi adapter
 * created when the object loads.
 */
package com.welredor.android.internal.errorreporting.db.model

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi

internal object HostAppConverter {
    private val adapter = HostAppJsonAdapter(Moshi.Builder().build())

    @TypeConverter
    fun fromHostApp(hostApp: HostApp): String = adapter.toJson(hostApp)

    @TypeConverter
    fun toHostApp(hostApp: String): HostApp? = adapter.fromJson(hostApp)
}

/*
 * Moshi calls these two methods to convert between ExportedQueryLocalState and the
 * ExportedQueryLocalStateJson wire form. The two boolean flags are written as 1 or 0, and the
 * other fields pass through unchanged.
 */
package com.welredor.android.core

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import querystate.ExportedQueryLocalState

internal class ExportedQueryLocalStateAdapter {
    @ToJson
    fun toJson(exportedQueryLocalState: ExportedQueryLocalState): ExportedQueryLocalStateJson =
        ExportedQueryLocalStateJson(
            dirty = if (exportedQueryLocalState.dirty) 1 else 0,
            result = if (exportedQueryLocalState.result) 1 else 0,
            state = exportedQueryLocalState.state,
            tpdUsage = exportedQueryLocalState.tpdUsage
        )

    /**
     * Only the exact value 1 reads as true, so 0 or 2 both give false. The cast of state throws if
     * the decoded value is neither null nor a String.
     */
    @FromJson
    fun fromJson(
        exportedQueryLocalStateJson: ExportedQueryLocalStateJson
    ): ExportedQueryLocalState = ExportedQueryLocalState(
        exportedQueryLocalStateJson.dirty == 1,
        exportedQueryLocalStateJson.result == 1,
        exportedQueryLocalStateJson.state as String?,
        exportedQueryLocalStateJson.tpdUsage
    )
}

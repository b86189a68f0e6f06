// Stand-in for the audience-segmentation SDK's page tracker (outside code, not served): one tracked page view
// with its own view id, paused/resumed/closed state kept in memory.
package com.welredor.android

import android.net.Uri
import java.util.UUID

class PageTracker internal constructor(
    val properties: EventProperties,
    val title: String?,
    val url: Uri?,
    private val onClose: (PageTracker) -> Unit
) {
    val viewId: String = UUID.randomUUID().toString()

    var isPaused: Boolean = false
        private set
    var isClosed: Boolean = false
        private set

    fun pause() {
        if (!isClosed) isPaused = true
    }

    fun resume() {
        if (!isClosed) isPaused = false
    }

    fun close() {
        isClosed = true
        onClose(this)
    }
}

/*
 * Callbacks for following downloads by id: state changes, failures with their cause, cancellation
 * and byte progress.
 */
package sg.com.selsadex.download.domains.listeners

import sg.com.selsadex.download.domains.enums.STATE

/**
 * Download events, delivered on the main thread.
 */
interface OnZeusListener {
    fun onStateChanged(downloadId: String, state: STATE)
    fun onError(downloadId: String, throwable: Throwable)
    fun onCancel(downloadId: String)
    fun onProgress(downloadId: String, current: Long, total: Long)
}

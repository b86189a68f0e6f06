package sg.com.selsadex.pdfdirector.domains.listeners

import sg.com.selsadex.pdfdirector.domains.enums.Status

/**
 * Events of one zip or page download [T].
 */
interface OnPdfDownloadListener<T> {
    fun onCanceled(arg: T)

    fun onError(arg: T, ex: Throwable)

    fun onProgressChanged(arg: T, currentByte: Long, totalByte: Long)

    fun onStatusChanged(arg: T, status: Status)
}

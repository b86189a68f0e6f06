/*
 * Reports the bytes buffered so far against the total for one download id.
 */
package sg.com.selsadex.download.domains.listeners

interface OnProgressListener {
    fun progress(id: String, buffered: Long, total: Long)
}

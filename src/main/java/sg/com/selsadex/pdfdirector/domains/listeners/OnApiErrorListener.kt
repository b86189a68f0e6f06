/*
 * Supplies a JSON string and a thumbnail directory path, and getJson may throw
 * FileNotFoundException.
 */
package sg.com.selsadex.pdfdirector.domains.listeners

import java.io.FileNotFoundException

public interface OnApiErrorListener {
    @Throws(FileNotFoundException::class)
    fun getJson(): String
    fun getThumbnailDirectory(): String
}

/*
 * Stores the user id and the last fetched segments, which CableCarImpl reads, replaces and falls
 * back to.
 */
package sg.com.selsadex.platform.android.cablecar.segmento.storage

internal interface SegmentoDataStorage {
    suspend fun readUserId(): String?
    suspend fun writeUserId(userId: String)
    suspend fun removeUserId()
    suspend fun readSegments(): Set<String>
    suspend fun writeSegments(segments: Set<String>)
}

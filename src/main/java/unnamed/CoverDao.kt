package unnamed

import kotlinx.coroutines.flow.Flow

/** The stored covers of each publication (EPaperDatabase; implemented by IssueDao). */
interface CoverDao {
    suspend fun insertIssues(list: List<RemoteBookmark>)

    fun observeIssues(pub: String): Flow<List<RemoteBookmark>>

    suspend fun deleteOldIssues(pub: String, keep: Int)
}

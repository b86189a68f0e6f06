package unnamed

import android.content.Context

/** The e-paper API: the archive of covers of a publication and the reader URL of an issue. */
interface CoverRepo {
    suspend fun getArchives(publicationCode: String, context: Context): CoverResult

    fun updateConfig(newConfig: ApiConfig)

    suspend fun getIssueUrl(issueId: String, assetType: Int): IssueUrlResult
}

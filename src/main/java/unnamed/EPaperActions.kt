package unnamed

import android.content.Context
import sg.com.selsadex.platform.android.epaper.data.Publication

/** What the e-paper cover screens ask of their view model. */
interface EPaperActions {
    suspend fun fetchArchives(pub: Publication, isOnRefresh: Boolean = false)

    fun openDownloadedIssue(context: Context, date: String, pub: Publication, isContinueReadingEnabled: Boolean = false)
}

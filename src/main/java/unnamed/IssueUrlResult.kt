package unnamed

import sg.com.selsadex.platform.android.epaper.repo.PaperBoyException

/** The reader URL of an issue, or why it could not be had. */
sealed class IssueUrlResult {
    class Success(val id: Int?, val issueUrl: String) : IssueUrlResult() {
        constructor(issueUrl: String) : this(null, issueUrl)
    }

    class Error(val exception: PaperBoyException) : IssueUrlResult()
}

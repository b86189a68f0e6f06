package sg.com.selsadex.platform.android.epaper

/**
 * The download state of the cover screen's issues. It is shared with the composable PaperBoy
 * through [paperBoyState]: an issue URL set with [setDownloadInfo] for the current index is the
 * download request PaperBoy starts. [setIsArchive] also tells PaperBoy what the request is for:
 * a cover's read tap (false) opens the reader once the issue is readable, a tile view's download
 * (true) only downloads.
 */
class IssueState {
    val paperBoyState = PaperBoyState()
    var isArchive = false
        private set
    var readingPage = ""
        private set

    val issueDownloadStates get() = paperBoyState.downloadStates
    val downloadIds get() = paperBoyState.issueIds

    fun setIsArchive(archive: Boolean) {
        isArchive = archive
        paperBoyState.downloaded = archive
    }

    fun setCurrentIndex(index: Int) {
        paperBoyState.currentPage = index
    }

    fun setDownloadInfo(issueUrl: String) {
        paperBoyState.selectedName = issueUrl
    }

    fun setContinueReadingPage(page: String) {
        readingPage = page
    }
}

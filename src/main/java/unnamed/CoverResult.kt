package unnamed

import sg.com.selsadex.platform.android.epaper.repo.PaperBoyException

/** The archive of covers, or why it could not be had. */
sealed class CoverResult {
    class Success(val items: List<CoverItem>) : CoverResult()

    class Error(val exception: PaperBoyException) : CoverResult()
}

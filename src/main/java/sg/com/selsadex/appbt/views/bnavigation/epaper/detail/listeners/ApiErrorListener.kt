package sg.com.selsadex.appbt.views.bnavigation.epaper.detail.listeners

import java.io.File
import sg.com.selsadex.appbt.utils.EpaperUtil
import sg.com.selsadex.pdfdirector.domains.listeners.OnApiErrorListener

/**
 * When the PDF service can't be reached, the pages come from its downloaded folder: the
 * issue JSON "<publication>-<date>.json" and the thumbnails beside it.
 */
class ApiErrorListener(private val publication: String, private val date: String) : OnApiErrorListener {
    override fun getJson(): String = File(getThumbnailDirectory(), "$publication-$date.json").readText()

    override fun getThumbnailDirectory(): String = EpaperUtil.getPdfDirectory(publication, date)
}

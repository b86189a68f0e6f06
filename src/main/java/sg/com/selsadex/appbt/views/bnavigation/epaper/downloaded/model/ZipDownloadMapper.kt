package sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded.model

import sg.com.selsadex.appbt.utils.DateUtil
import sg.com.selsadex.pdfdirector.models.ZipDownload

/** One downloaded paper as the list shows it. */
data class DownloadedPdf(val publication: String, val date: String, val title: String)

/** Turns the stored papers into list rows titled "<PUB> <cover date>". */
class ZipDownloadMapper {
    fun map(downloads: List<ZipDownload>): List<DownloadedPdf> = downloads.map {
        DownloadedPdf(it.publication, it.date, "${it.publication.uppercase()} ${DateUtil.parseMainCoverDate(it.date)}")
    }
}

/*
 * Validates a Request, derives file names for it and stores it as a new QUEUE download; nothing is
 * inserted when validation throws.
 */
package sg.com.selsadex.download.main.downloaders

import android.webkit.URLUtil
import java.util.Calendar
import sg.com.selsadex.download.data.repo.download.DownloadRepo
import sg.com.selsadex.download.domains.enums.STATE
import sg.com.selsadex.download.models.Download
import sg.com.selsadex.download.models.Request
import sg.com.selsadex.download.utils.FileGenerator
import sg.com.selsadex.download.utils.ZeusUtil
import sg.com.selsadex.download.domains.exceptions.UrlEmptyException
import sg.com.selsadex.download.domains.exceptions.UrlException

internal class RequestTask(private val downloadRepo: DownloadRepo) {

    private val fileGenerator = FileGenerator(downloadRepo)

    fun execute(request: Request) {
        // The blank check comes first, so an empty or whitespace-only URL raises UrlEmptyException
        // rather than UrlException.
        when {
            request.downloadUrl.isBlank() -> throw UrlEmptyException("url is empty sia")
            !URLUtil.isValidUrl(request.downloadUrl) -> throw UrlException("is not a valid url")
            else -> Unit
        }
        val file = fileGenerator.generate(request)
        val fileName = file.name
        val dateCreated = Calendar.getInstance().timeInMillis
        // The temporary name comes from the base name: for a generated file video.mp4,
        // getTemporaryFileName receives video.
        val tempFileName = ZeusUtil.getTemporaryFileName(file.nameWithoutExtension)
        val download = Download(request).apply {
            this.dateCreated = dateCreated
            this.fileName = fileName
            this.tempFileName = tempFileName
            state = STATE.QUEUE
        }
        // The repo sets the namespace during the insert.
        downloadRepo.insert(download)
    }

}

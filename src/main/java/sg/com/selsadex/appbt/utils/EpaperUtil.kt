/*
 * Supports e-paper PDFs. It builds DownloadRequest objects, picks share buttons for a page's phone
 * numbers, resolves GlobalDirectory cache and external folders, and turns file paths into
 * shareable Uris. Both generateRequest overloads take their folder from getPdfDirectory, so one
 * publication and date always map to the same folder. The object holds only constants and keeps no
 * mutable state.
 */
package sg.com.selsadex.appbt.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import sg.com.selsadex.appbt.R
import sg.com.selsadex.download.utils.GlobalDirectory
import sg.com.selsadex.pdfdirector.models.Data
import sg.com.selsadex.pdfdirector.models.DownloadRequest
import sg.com.selsadex.pdfdirector.views.share.ShareButton
import java.io.File

object EpaperUtil {

    /**
     * These are the leading digits that addPhoneAndSmsButton checks on each number.
     */
    const val NUMBER_START_WITH_SIX = "6"
    const val NUMBER_START_WITH_EIGHT = "8"
    const val NUMBER_START_WITH_NINE = "9"

    /**
     * These ids are passed to ShareButton; only the call and SMS ids are used within this object.
     */
    const val ID_SHARE_DEFAULT = 0
    const val ID_SHARE_PHONE_CALL = 1
    const val ID_SHARE_EMAIL = 2
    const val ID_SHARE_WEBSITE = 3
    const val ID_SHARE_PHONE_SMS = 4

    /**
     * The data checksum is passed on as the request version.
     */
    fun generateRequest(data: Data, publication: String, date: String) = DownloadRequest(
        publication = publication,
        date = date,
        url = data.url,
        folder = getPdfDirectory(publication, date),
        filename = data.filename,
        version = data.checksum
    )

    fun generateRequest(
        publication: String,
        date: String,
        filename: String,
        url: String,
        checksum: String
    ): DownloadRequest {
        return DownloadRequest(
            publication = publication,
            date = date,
            url = url,
            folder = getPdfDirectory(publication, date),
            filename = filename,
            version = checksum
        )
    }

    /**
     * Returns none, one or two buttons, always with call before SMS. A list holding only a number
     * starting with 6 gives just the call button, a number starting with 8 or 9 gives both, and an
     * empty list gives none.
     */
    fun addPhoneAndSmsButton(listPhoneNumber: List<String>): ArrayList<ShareButton> {
        val listButton = ArrayList<ShareButton>()

        // should include this button when there is one phone number that at least start with 6 or 8 or 9
        if (listPhoneNumber.any { it.startsWith(NUMBER_START_WITH_SIX) || it.startsWith(NUMBER_START_WITH_EIGHT) || it.startsWith(NUMBER_START_WITH_NINE) }) {
            listButton.add(
                ShareButton(
                    id = ID_SHARE_PHONE_CALL,
                    drawableId = android.R.drawable.ic_menu_call,
                    backgroundId = R.drawable.bg_epaper_btn_share
                )
            )
        }

        // should include this button when there is one mobile number that at least start with 8 or 9
        if (listPhoneNumber.any { it.startsWith(NUMBER_START_WITH_EIGHT) || it.startsWith(NUMBER_START_WITH_NINE) }) {
            listButton.add(
                ShareButton(
                    id = ID_SHARE_PHONE_SMS,
                    drawableId = android.R.drawable.ic_menu_send,
                    backgroundId = R.drawable.bg_epaper_btn_share
                )
            )
        }

        return listButton
    }

    /**
     * Points to the cache-side PDF folder, which unlike getPdfDirectory has no publication or date
     * subfolders.
     */
    fun getPdfCroppedDirectory(): String {
        return GlobalDirectory.getCacheDirectory(
            GlobalDirectory.Feature.EPAPER,
            GlobalDirectory.Type.PDF
        )
    }

    /**
     * Builds the external e-paper PDF folder followed by /publication/date/, ending with a slash
     * so a filename can be appended directly.
     */
    fun getPdfDirectory(publication: String, date: String): String {
        val builder = StringBuilder()
        builder.append(
            GlobalDirectory.getExternalDirectory(
                GlobalDirectory.Feature.EPAPER,
                GlobalDirectory.Type.PDF
            )
        )
        builder.append("/$publication")
        builder.append("/$date/")
        return builder.toString()
    }

    fun getUriForFile(context: Context, filePath: String): Uri {
        val file = File(filePath)
        return if (AndroidUtils.getVersionSDKInt() > Build.VERSION_CODES.M) {
            FileProvider.getUriForFile(
                context,
                context.packageName + ".provider",
                file
            )
        } else {
            Uri.fromFile(file)
        }
    }
}

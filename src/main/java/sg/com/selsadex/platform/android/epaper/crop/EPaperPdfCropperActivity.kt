package sg.com.selsadex.platform.android.epaper.crop

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import com.valtalia.enews.external.ExternalLibServiceHandler
import com.valtalia.enews.sharing.SharingChannel
import com.valtalia.enews.sharing.SharingContentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ImagePrinter
import unnamed.Issue
import unnamed.IssueManager
import unnamed.PublicationPage
import unnamed.R
import unnamed.SharingHelper

/**
 * Hosts [EPaperPdfCropperScreen] for a page of a reader issue: the reader's page view opens it
 * with the issue (its key in IssueManager) and the page's index; the screen shows the page's PDF,
 * and the cropped area is saved to the gallery or shared.
 */
class EPaperPdfCropperActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val issue = intent.getStringExtra(EXTRA_ISSUE_ID)?.let { IssueManager.getInstance().get(it) }
        val page = issue?.pages?.getOrNull(intent.getIntExtra(EXTRA_PAGE_INDEX, -1))
        // Only a PDF page can be cropped: the screen renders the page's PDF background.
        val pdfFile = page?.takeIf { it.isPdfResource }?.let { issue?.getOpsFile(it.pdfBackgroundRef) }
        if (issue == null || page == null || pdfFile == null || !pdfFile.exists()) {
            finish()
            return
        }
        setContent {
            EPaperPdfCropperScreen(
                file = pdfFile,
                onBack = { finish() },
                onSave = { bitmap -> saveToGallery(bitmap) },
                onShare = { bitmap -> share(issue, page, bitmap) }
            )
        }
    }

    /** Writes the crop as a PNG into the device's pictures and tells the user. */
    fun saveToGallery(bitmap: Bitmap): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "page_crop_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        val saved = uri != null && contentResolver.openOutputStream(uri)?.use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        } == true
        // The screen calls this off the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            val message = if (saved) R.string.epaper_pdf_crop_saved else R.string.epaper_pdf_crop_save_failed
            Toast.makeText(this@EPaperPdfCropperActivity, message, Toast.LENGTH_SHORT).show()
        }
        return uri.takeIf { saved }
    }

    /** Shares the crop as an image of the page through the host's sharing service. */
    fun share(issue: Issue, page: PublicationPage, bitmap: Bitmap) {
        val uri = ImagePrinter.INSTANCE.saveBitmapToCache(this, bitmap, "page_crop.png") as? Uri ?: return
        val sharing = ExternalLibServiceHandler.getService(SharingHelper::class.java) ?: return
        // The screen calls this off the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            sharing.share(this@EPaperPdfCropperActivity, issue, page, uri, SharingContentType.PAGE_CROP, SharingChannel.ANDROID_DEFAULT_SHARING)
        }
    }

    companion object {
        const val EXTRA_ISSUE_ID = "issueId"
        const val EXTRA_PAGE_INDEX = "pageIndex"

        fun newIntent(context: Context, issueId: String, pageIndex: Int): Intent =
            Intent(context, EPaperPdfCropperActivity::class.java)
                .putExtra(EXTRA_ISSUE_ID, issueId)
                .putExtra(EXTRA_PAGE_INDEX, pageIndex)
    }
}

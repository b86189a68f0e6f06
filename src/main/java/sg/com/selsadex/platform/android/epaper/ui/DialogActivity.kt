package sg.com.selsadex.platform.android.epaper.ui

import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.content.IntentCompat

/**
 * The e-paper's share dialog: the reader's sharing service opens it with the content to share
 * ("contentUriToShare"), the date ("contentUriDate") and its publication ("publicationName").
 */
class DialogActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = IntentCompat.getParcelableExtra(intent, EXTRA_CONTENT_URI, Uri::class.java)
        if (uri == null) {
            finish()
        }
    }

    companion object {
        const val EXTRA_CONTENT_URI = "contentUriToShare"
        const val EXTRA_DATE = "contentUriDate"
        const val EXTRA_PUBLICATION_NAME = "publicationName"
    }
}

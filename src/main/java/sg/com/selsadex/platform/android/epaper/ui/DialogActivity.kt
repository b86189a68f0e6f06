package sg.com.selsadex.platform.android.epaper.ui

import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.content.IntentCompat
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.com.selsadex.platform.android.epaper.data.Publication
import sg.com.selsadex.platform.android.epaper.share.DialogViewModel
import sg.com.selsadex.platform.android.epaper.ui.share.DialogScreen

/**
 * The e-paper's share dialog: the reader's sharing service opens it with the content to share
 * ("contentUriToShare"), the date ("contentUriDate") and its publication ("publicationName").
 * Its view model turns the content into the image to share; the screen shows it with the share and
 * download buttons, or tells an error and closes.
 */
class DialogActivity : ComponentActivity() {

    private val viewModel: DialogViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = IntentCompat.getParcelableExtra(intent, EXTRA_CONTENT_URI, Uri::class.java)
        val date = intent.getStringExtra(EXTRA_DATE).orEmpty()
        val publicationName = intent.getStringExtra(EXTRA_PUBLICATION_NAME).orEmpty()
        if (savedInstanceState == null) {
            viewModel.handleSharingUri(this, uri, publicationName, date)
        }
        val publication = Publication.entries.firstOrNull { it.id.equals(publicationName, ignoreCase = true) }
        setContent {
            DialogScreen(
                publication = publication,
                text = date,
                sharingImageUri = viewModel.shareState.value,
                onErrorDismiss = { finish() },
            )
        }
    }

    companion object {
        const val EXTRA_CONTENT_URI = "contentUriToShare"
        const val EXTRA_DATE = "contentUriDate"
        const val EXTRA_PUBLICATION_NAME = "publicationName"
    }
}

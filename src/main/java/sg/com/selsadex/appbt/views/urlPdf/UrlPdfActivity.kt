/*
 * Reads the URL from the "url" extra, or from the intent's data string when opened from a link,
 * and passes it to the view model as a Koin parameter. onCreate then inflates the view, observes
 * the download state and starts the download into a cache subfolder.
 */
package sg.com.selsadex.appbt.views.urlPdf

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import sg.com.selsadex.appbt.views.urlPdf.observers.UrlPdfDownloadStateObserver

/**
 * Shows a PDF from a URL (".pdf" links).
 */
class UrlPdfActivity : AppCompatActivity() {

    companion object {
        const val KEY_URL = "url"

        fun launch(context: Context, url: String) {
            context.startActivity(Intent(context, UrlPdfActivity::class.java).putExtra(KEY_URL, url))
        }
    }

    private val activityView: UrlPdfActivityView by inject()
    /**
     * With neither the extra nor intent data, the URL is an empty string.
     */
    private val viewModel: UrlPdfViewModel by viewModel { parametersOf(intent.getStringExtra(KEY_URL) ?: intent.dataString.orEmpty()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(activityView.inflate(this))
        viewModel.observeState(this, UrlPdfDownloadStateObserver(activityView))
        // Only a fresh start downloads. After a configuration change, the retained view model's
        // state LiveData replays its latest value to the new observer.
        if (savedInstanceState == null) {
            viewModel.loadPdf(cacheDir.resolve("urlpdf").path)
        }
    }

    override fun onDestroy() {
        activityView.close()
        super.onDestroy()
    }
}

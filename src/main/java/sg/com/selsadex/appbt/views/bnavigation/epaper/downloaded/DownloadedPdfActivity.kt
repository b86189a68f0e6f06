/*
 * Lists the issues downloaded on this device. The injected view is inflated with this activity as
 * its listener, the view model's list is rendered into it, and the list is reloaded on every
 * resume. A tap opens the issue in the reader; delete goes to the view model, which reloads the
 * list afterwards.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded

import android.content.Context
import android.content.Intent
import android.os.Bundle
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.com.selsadex.appbt.base.BaseActivity
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.EpaperDetailActivity
import sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded.model.DownloadedPdf
import sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded.viewmodel.DownloadedPdfViewModel

/** The e-paper issues downloaded on this device (account e-paper settings, "downloaded issues"). */
class DownloadedPdfActivity : BaseActivity(), DownloadedPdfView.Listener {
    companion object {
        const val KEY_ANALYTIC_INFO = "analyticInfo"

        fun launch(context: Context, analyticInfo: String? = null) {
            // analyticInfo may be null and is put into the intent as given.
            context.startActivity(Intent(context, DownloadedPdfActivity::class.java).putExtra(KEY_ANALYTIC_INFO, analyticInfo))
        }
    }

    private val view: DownloadedPdfView by inject()
    private val viewModel: DownloadedPdfViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view must be inflated before the first render.
        setContentView(view.inflate(this, this))
        viewModel.observePdfs(this) { view.render(it) }
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate and on each return, e.g. from the reader, so the list stays current.
        viewModel.load()
    }

    override fun open(pdf: DownloadedPdf) = EpaperDetailActivity.launch(this, pdf.publication, pdf.date)

    override fun delete(pdf: DownloadedPdf) = viewModel.delete(pdf)
}

/*
 * Shows one issue, chosen by publication code and date from the launching intent, as a pager of
 * PDF pages. The view model loads the paper and posts DetailState; on LoadedPaper the pager gets a
 * PageAdapter of all sections' pages. Binding a page registers, once per page name, an observer of
 * that page's PageAction and asks the view model to load it. A completed page download is handed
 * back through downloadComplete, and a LoadedPage opens its PDF file in whichever holder currently
 * shows that page.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.io.File
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.base.BaseActivity
import sg.com.selsadex.appbt.databinding.ActivityEpaperDetailBinding
import sg.com.selsadex.appbt.databinding.FragmentEpaperDetailBinding
import sg.com.selsadex.appbt.domains.toListPageData
import sg.com.selsadex.appbt.utils.DateUtil
import sg.com.selsadex.appbt.utils.WelredorPageTracker
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.domains.listeners.OnPdfDownloadListener
import sg.com.selsadex.pdfdirector.models.PageData
import sg.com.selsadex.pdfdirector.models.PageDownload

/**
 * The e-paper reader of one issue (publication code and date): its pages side by side, each
 * downloaded when it is shown and opened once its PDF is there.
 */
class EpaperDetailActivity : BaseActivity() {
    companion object {
        const val KEY_PUBLICATION = "publication"
        const val KEY_DATE = "date"

        /**
         * Callers must pass both extras; the reader reads nothing else from the intent.
         */
        fun launch(context: Context, publication: String, date: String) {
            context.startActivity(
                Intent(context, EpaperDetailActivity::class.java).putExtra(KEY_PUBLICATION, publication).putExtra(KEY_DATE, date)
            )
        }
    }

    /**
     * Read from the intent on every access; a missing extra becomes an empty string.
     */
    private val publication get() = intent.getStringExtra(KEY_PUBLICATION).orEmpty()
    private val date get() = intent.getStringExtra(KEY_DATE).orEmpty()
    /**
     * Koin passes the publication and date to the view model's definition when it is first used.
     */
    private val viewModel: DetailViewModel by viewModel { parametersOf(publication, date) }
    private val pageTracker: WelredorPageTracker by inject()

    override fun onDestroy() {
        // Ends the PDF page tracking before the activity goes away.
        pageTracker.close(WelredorPageTracker.Page.PDF)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityEpaperDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { finish() }
        // E.g. "st" gives "ST " followed by the parsed cover date.
        binding.txtTitle.text = "${publication.uppercase()} ${DateUtil.parseMainCoverDate(date)}"
        val pager = findViewById<ViewPager2>(R.id.viewPager)
        viewModel.registerPageDownloadListener(object : OnPdfDownloadListener<PageDownload> {
            override fun onCanceled(arg: PageDownload) {}
            override fun onError(arg: PageDownload, ex: Throwable) {}
            override fun onProgressChanged(arg: PageDownload, currentByte: Long, totalByte: Long) {}
            override fun onStatusChanged(arg: PageDownload, status: Status) {
                // Only COMPLETED is acted on; cancel, error and progress are ignored here.
                if (status == Status.COMPLETED) viewModel.downloadComplete(arg)
            }
        })
        viewModel.observeDetailState(this) { state ->
            when (state) {
                is DetailState.LoadedPaper -> {
                    // Each LoadedPaper builds a new adapter, after the view model is told the
                    // paper is loaded.
                    viewModel.loaded(state.paper)
                    pager.adapter = PageAdapter(state.paper.listSection.toListPageData())
                }
                is DetailState.Error -> Toast.makeText(this, R.string.epaper_error_download, Toast.LENGTH_SHORT).show()
                else -> {}
            }
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = viewModel.pageSelected(position, pageTracker)
        })
    }

    private inner class PageAdapter(private val pages: List<PageData>) : RecyclerView.Adapter<PageHolder>() {
        /**
         * Page names that already have an observer, so a rebind adds none.
         */
        private val observedPages = mutableSetOf<String>()
        /**
         * Which holder shows each page now, since RecyclerView reuses holders for other pages.
         */
        private val holderByPage = mutableMapOf<String, PageHolder>()

        override fun getItemCount() = pages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PageHolder(FragmentEpaperDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val page = pages[position]
            // A holder reused from "A1" for "A3" loses its "A1" entry, so a late result for "A1"
            // finds no holder and does not open in "A3"'s view.
            holderByPage.entries.removeAll { it.value === holder }
            holderByPage[page.pageName] = holder
            if (observedPages.add(page.pageName)) {
                viewModel.observePageAction(this@EpaperDetailActivity, { action ->
                    if (action is PageAction.LoadedPage) {
                        // Opens folderPath/filename; nothing happens when the page has no download
                        // or no holder shows it.
                        action.page.pageData?.download?.let { d -> holderByPage[page.pageName]?.binding?.pdfView?.openPdf(File(d.folderPath, d.filename).path, action.page) }
                    }
                }, page.pageName)
            }
            // Runs on every bind, also for pages that already have an observer.
            viewModel.loadPage(page.pageName)
        }
    }

    private class PageHolder(val binding: FragmentEpaperDetailBinding) : RecyclerView.ViewHolder(binding.root)
}

package sg.com.selsadex.appbt.di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import sg.com.selsadex.download.main.Zeus
import sg.com.selsadex.pdfdirector.downloader.page.PageDownloader

/**
 * The downloader of PDFs opened from a URL (UrlPdfViewModel in urlPdfModule).
 */
val urlPdfDownloadModule = module {
    single { PageDownloader(Zeus.Builder(androidContext()).setNamespace("urlpdf").build()) }
}

package sg.com.selsadex.appbt.di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import sg.com.selsadex.download.main.Zeus
import sg.com.selsadex.network.interceptors.jwt.BaseJwtInterceptor
import sg.com.selsadex.pdfdirector.downloader.zip.ZipDownloader
import sg.com.selsadex.pdfdirector.main.PdfDirector

/**
 * The e-paper screens (covers, downloaded issues): the PDF service client, authenticated with the
 * app's API key and JWT, and the downloader of whole papers. Loaded by BTApplication.
 */
val epaperModule = module {
    single { PdfDirector(ProductConfig.apiKey, get<BaseJwtInterceptor>()) }
    single { ZipDownloader(Zeus.Builder(androidContext()).setNamespace("epaper").build()) }
    KoinModuleKtDownloadedPdfModule1(this)
}

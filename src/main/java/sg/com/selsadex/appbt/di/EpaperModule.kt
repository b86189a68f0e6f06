package sg.com.selsadex.appbt.di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import sg.com.selsadex.download.main.Zeus
import sg.com.selsadex.loginmodule.dialogs.login.BTLoginDialogFactory
import sg.com.selsadex.loginmodule.dialogs.login.LoginDialogFactory
import sg.com.selsadex.network.interceptors.jwt.BaseJwtInterceptor
import sg.com.selsadex.pdfdirector.downloader.zip.ZipDownloader
import sg.com.selsadex.pdfdirector.main.PdfDirector

/**
 * The e-paper screens (covers, downloaded issues): the PDF service client, authenticated with the
 * app's API key and JWT, the downloader of whole papers, and the login/subscribe prompt of the
 * subscriber gate. Loaded by BTApplication.
 */
val epaperModule = module {
    single { PdfDirector(ProductConfig.apiKey, get<BaseJwtInterceptor>()) }
    single { ZipDownloader(Zeus.Builder(androidContext()).setNamespace("epaper").build()) }
    factory<LoginDialogFactory> { BTLoginDialogFactory() }
    KoinModuleKtCoverModule1(this)
    KoinModuleKtDownloadedPdfModule1(this)
}

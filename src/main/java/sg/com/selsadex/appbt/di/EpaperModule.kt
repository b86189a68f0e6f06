package sg.com.selsadex.appbt.di

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.DetailAnalyticManager
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.DetailShareManager
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.DetailViewModel
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.InteractiveAdsUseCase
import sg.com.selsadex.pdfdirector.downloader.page.PageDownloader
import sg.com.selsadex.download.main.Zeus
import sg.com.selsadex.loginmodule.dialogs.login.BTLoginDialogFactory
import sg.com.selsadex.loginmodule.dialogs.login.LoginDialogFactory
import sg.com.selsadex.network.interceptors.jwt.BaseJwtInterceptor
import sg.com.selsadex.pdfdirector.downloader.zip.ZipDownloader
import sg.com.selsadex.pdfdirector.main.PdfDirector

/**
 * The e-paper screens (covers, reader, downloaded issues): the PDF service client, authenticated with the
 * app's API key and JWT, the downloader of whole papers, and the login/subscribe prompt of the
 * subscriber gate. Loaded by BTApplication.
 */
val epaperModule = module {
    single { PdfDirector(ProductConfig.apiKey, get<BaseJwtInterceptor>()) }
    single { ZipDownloader(Zeus.Builder(androidContext()).setNamespace("epaper").build()) }
    factory<LoginDialogFactory> { BTLoginDialogFactory() }
    // The reader's page files; the PDF-from-URL screen has its own page downloader.
    single(named("epaper")) { PageDownloader(Zeus.Builder(androidContext()).setNamespace("epaper-page").build()) }
    factory { InteractiveAdsUseCase(get(), get(named("epaper"))) }
    viewModel { (publication: String, date: String) ->
        DetailViewModel(get(), get(named("epaper")), DetailShareManager(), DetailAnalyticManager(get(), get()), publication, date)
    }
    CoverModuleDefinition(this)
    DownloadedPdfModuleDefinition(this)
}

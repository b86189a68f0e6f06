/*
 * Defines the Koin modules that build this PDF library's object graph: download repositories over
 * Room DAOs, page and zip download listeners, response mappers, XML parsers, the API repository
 * and the share components. The named "page" and "zip" PdfListenerManager singletons are the
 * shared state, handed to both the listeners and ZippingUseCase so they all use one manager per
 * download type. PdfApiRepoImpl takes two runtime parameters from whoever first resolves it, and
 * both of its clients use the single HTTP Cache declared here.
 */
package sg.com.selsadex.pdfdirector.di

import sg.com.selsadex.pdfdirector.models.ZipDownload
import sg.com.selsadex.pdfdirector.models.PageDownload
import android.content.Context
import com.radaee.pdf.Document
import java.io.File
import okhttp3.Cache
import okhttp3.Interceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module
import sg.com.selsadex.network.Hermes
import sg.com.selsadex.network.pdf.PdfApiInterface
import sg.com.selsadex.pdfdirector.data.AppDatabase
import sg.com.selsadex.pdfdirector.data.interceptors.OfflineInterceptor
import sg.com.selsadex.pdfdirector.data.interceptors.OnlineInterceptor
import sg.com.selsadex.pdfdirector.data.repo.PdfApiRepoImpl
import sg.com.selsadex.pdfdirector.data.repo.downloader.PageDownloaderRepoImpl
import sg.com.selsadex.pdfdirector.data.repo.downloader.ZipDownloaderRepoImpl
import sg.com.selsadex.pdfdirector.domains.ClassifiedXmlParser
import sg.com.selsadex.pdfdirector.domains.CoverResponseMapper
import sg.com.selsadex.pdfdirector.domains.InteractiveXmlParser
import sg.com.selsadex.pdfdirector.domains.PaperResponseMapper
import sg.com.selsadex.pdfdirector.domains.PdfListenerManager
import sg.com.selsadex.pdfdirector.domains.listeners.OnPdfDownloadListener
import sg.com.selsadex.pdfdirector.downloader.page.PageDownloaderListener
import sg.com.selsadex.pdfdirector.downloader.zip.ZipDownloaderListener
import sg.com.selsadex.pdfdirector.downloader.zip.ZippingUseCase
import sg.com.selsadex.pdfdirector.usecases.SearchPdfUseCase
import sg.com.selsadex.pdfdirector.views.share.EpaperShareUseCase
import sg.com.selsadex.pdfdirector.views.share.EpaperShareUseCaseImpl
import sg.com.selsadex.pdfdirector.views.share.EpaperShareView
import sg.com.selsadex.pdfdirector.views.share.EpaperShareViewImpl

val moduleRepo = module {
    // database
    single { ZipDownloaderRepoImpl(AppDatabase.getDatabase(get<Context>()).zipDownloadDao()) }
    single { PageDownloaderRepoImpl(AppDatabase.getDatabase(get<Context>()).pageDownloadDao()) }
}

val moduleUsecase = module {
    factory { SearchPdfUseCase(get()) }
}

val modulePage = module {
    // Koin matches by class and erases generic arguments, so without these qualifiers the
    // PageDownload and ZipDownload managers would collide.
    single(named("page")) { PdfListenerManager<PageDownload>() }
    single {
        PageDownloaderListener(get<PageDownloaderRepoImpl>(), get<PdfListenerManager<PageDownload>>(named("page")))
    }
}

val moduleZip = module {
    single(named("zip")) { PdfListenerManager<ZipDownload>() }
    // A factory, so every ZippingUseCase is new, but each gets the same "zip" manager as
    // ZipDownloaderListener.
    factory {
        ZippingUseCase(get<PdfListenerManager<ZipDownload>>(named("zip")))
    }
    single {
        ZipDownloaderListener(get<ZipDownloaderRepoImpl>(), get<PdfListenerManager<ZipDownload>>(named("zip")), get())
    }
}

val moduleEpaper = module {
    factory { CoverResponseMapper(get<ZipDownloaderRepoImpl>()) }
    factory { PaperResponseMapper(get<PageDownloaderRepoImpl>()) }
    factory { ClassifiedXmlParser() }
    factory { InteractiveXmlParser() }
    single {
        // The caller must supply exactly these two values, in this order, through parametersOf;
        // because this is a single, only the first resolution's parameters are used.
        val (apiKeyLabel: String, authInterceptor: Interceptor) = it
        // Both clients share the key, auth interceptor and Cache; local adds OfflineInterceptor as
        // a normal interceptor, while remote adds OnlineInterceptor as a network interceptor.
        PdfApiRepoImpl(
            local =
            Hermes.Builder().setCache(get())
                .setApiKey(apiKeyLabel)
                .addInterceptor(authInterceptor)
                .addInterceptor(OfflineInterceptor())
                .build(PdfApiInterface::class.java),
            remote = Hermes.Builder().setCache(get())
                .setApiKey(apiKeyLabel)
                .addInterceptor(authInterceptor)
                .addNetworkInterceptor(OnlineInterceptor())
                .build(PdfApiInterface::class.java),
            coverMapper = get<CoverResponseMapper>(),
            pageMapper = get<PaperResponseMapper>(),
        )
    }
    single() {
        // 10 * 1024 * 1024 = 10,485,760 bytes, computed as Int and widened to Long.
        val cacheSize: Long = 10 * 1024 * 1024
        // Declared single so one Cache instance owns the pdf_http_cache directory.
        Cache(File(androidApplication().cacheDir, "pdf_http_cache"), cacheSize)
    }
}

val moduleShare = module {
    // Each resolution constructs a fresh Document, so share use cases never share one.
    factory<EpaperShareUseCase> { EpaperShareUseCaseImpl(document = Document()) }
    factory<EpaperShareView> {
        EpaperShareViewImpl(
        )
    }
}

/*
 * Registers the view, mapper, data store, repository and view model for downloaded PDFs, with
 * every constructor dependency resolved from the container by its parameter type.
 */
package sg.com.selsadex.appbt.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded.DownloadedPdfView
import sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded.DownloadedPdfViewImpl
import sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded.model.ZipDownloadMapper
import sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded.repo.DownloadedPdfDataStore
import sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded.repo.DownloadedPdfRepo
import sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded.viewmodel.DownloadedPdfViewModel

internal object DownloadedPdfModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.factory<DownloadedPdfView> { DownloadedPdfViewImpl() }
        module.factory { ZipDownloadMapper() }
        // single keeps one shared data store for the whole container, while the factories above
        // build a new instance on every request.
        module.single { DownloadedPdfDataStore(get()) }
        module.single { DownloadedPdfRepo(get(), get()) }
        // Bound through viewModel, so its owner keeps the same instance across configuration
        // changes.
        module.viewModel { DownloadedPdfViewModel(get()) }
    }
}

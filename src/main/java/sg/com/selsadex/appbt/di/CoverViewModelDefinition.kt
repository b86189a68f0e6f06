/*
 * Builds a CoverViewModel around the Publication passed as the first parameter, taking a
 * PdfDirector, ZipDownloader, CoverAnalyticManager and LoginManager from the scope.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.CoverAnalyticManager
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.CoverViewModel
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.network.model.Publication
import sg.com.selsadex.pdfdirector.downloader.zip.ZipDownloader
import sg.com.selsadex.pdfdirector.main.PdfDirector

internal object CoverViewModelDefinition : Function2<Scope, ParametersHolder, CoverViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): CoverViewModel {
        // Only the Publication comes from the caller, and each of the four scope lookups fails
        // with an exception if its type has no unnamed binding.
        return CoverViewModel(holder.component1<Publication>(), scope.get<PdfDirector>(null, null), scope.get<ZipDownloader>(null, null), scope.get<CoverAnalyticManager>(null, null), scope.get<LoginManager>(null, null))
    }
}

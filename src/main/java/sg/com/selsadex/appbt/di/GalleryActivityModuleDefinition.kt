/*
 * Registers the gallery's activity and fragment view models as unqualified Koin factories, so each
 * request yields a new instance. GalleryActivityViewModel is built inline from the first
 * definition parameter, so callers must pass that parameter when resolving it;
 * GalleryFragmentViewModel comes from a prebuilt definition.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.views.gallery.GalleryActivityViewModel
import sg.com.selsadex.appbt.views.gallery.fragments.GalleryFragmentViewModel

internal class GalleryActivityModuleDefinition : (Module) -> Unit {
    companion object {
        val INSTANCE = GalleryActivityModuleDefinition()
    }

    override fun invoke(module: Module) {
        // The medias list is passed in as the first definition parameter
        val galleryActivityViewModelDefinition = { scope: Scope, parameters: ParametersHolder ->
            GalleryActivityViewModel(parameters.component1())
        }
        // Resolving without parameters makes component1() fail rather than build the view model.
        module.factory<GalleryActivityViewModel>(null, galleryActivityViewModelDefinition)

        val galleryFragmentViewModelDefinition = GalleryFragmentViewModelDefinition.INSTANCE
        module.factory<GalleryFragmentViewModel>(null, galleryFragmentViewModelDefinition)
    }
}

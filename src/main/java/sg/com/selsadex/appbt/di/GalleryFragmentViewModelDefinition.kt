package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.views.gallery.fragments.GalleryFragmentViewModel

internal class GalleryFragmentViewModelDefinition : Function2<Scope, ParametersHolder, GalleryFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GalleryFragmentViewModel {
        return GalleryFragmentViewModel()
    }

    companion object {
        val INSTANCE = GalleryFragmentViewModelDefinition()
    }
}

package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.views.gallery.fragments.GalleryFragmentView
import sg.com.selsadex.appbt.views.gallery.fragments.GalleryFragmentViewImpl

internal class GalleryFragmentViewDefinition : Function2<Scope, ParametersHolder, GalleryFragmentView> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GalleryFragmentView {
        return GalleryFragmentViewImpl()
    }

    companion object {
        val INSTANCE = GalleryFragmentViewDefinition()
    }
}

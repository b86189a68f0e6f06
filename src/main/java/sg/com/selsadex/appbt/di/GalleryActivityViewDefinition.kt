package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.views.gallery.BaseGalleryActivityViewImpl
import sg.com.selsadex.appbt.views.gallery.GalleryActivityView

internal class GalleryActivityViewDefinition : Function2<Scope, ParametersHolder, GalleryActivityView> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GalleryActivityView {
        return BaseGalleryActivityViewImpl()
    }

    companion object {
        val INSTANCE = GalleryActivityViewDefinition()
    }
}

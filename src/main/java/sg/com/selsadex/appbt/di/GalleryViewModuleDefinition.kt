/*
 * Registers the gallery activity view and the gallery fragment view as unqualified Koin factories,
 * each from a prebuilt definition object, so every resolution creates a new view.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.module.Module
import sg.com.selsadex.appbt.views.gallery.GalleryActivityView
import sg.com.selsadex.appbt.views.gallery.fragments.GalleryFragmentView

internal class GalleryViewModuleDefinition : (Module) -> Unit {
    companion object {
        val INSTANCE = GalleryViewModuleDefinition()
    }

    override fun invoke(module: Module) {
        val galleryActivityViewDefinition = GalleryActivityViewDefinition.INSTANCE
        // Declaration order does not matter: factories are only built when requested by type.
        module.factory<GalleryActivityView>(null, galleryActivityViewDefinition)

        // GalleryFragmentView Definition
        val galleryFragmentViewDefinition = GalleryFragmentViewDefinition.INSTANCE
        module.factory<GalleryFragmentView>(null, galleryFragmentViewDefinition)
    }
}

package sg.com.selsadex.appbt.di

import org.koin.dsl.module

/** The image gallery (GalleryActivity and its pages): the first commit's two gallery module definitions. */
val galleryModule = module {
    GalleryActivityModuleDefinition.INSTANCE(this)
    GalleryViewModuleDefinition.INSTANCE(this)
}

package sg.com.selsadex.appbt.views.gallery

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import sg.com.selsadex.appbt.model.GalleryMedia
import sg.com.selsadex.appbt.views.gallery.listeners.GalleryToolbarListener

/** The gallery screen: a pager over the media with a "current of total" counter. */
interface GalleryActivityView {
    fun inflate(activity: FragmentActivity, savedInstanceState: Bundle?): View?
    fun onBackPressed(func: () -> Unit)
    fun setCurrentPage(pageNo: Int)
    fun setCurrentPosition(pageNo: Int)
    fun setImages(images: List<GalleryMedia>)
    fun setToolbarListeners(galleryToolbarListener: GalleryToolbarListener)
    fun setUserOrientation(func: () -> Unit)
}

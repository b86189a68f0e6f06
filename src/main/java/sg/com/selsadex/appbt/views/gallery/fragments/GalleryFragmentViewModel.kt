/*
 * Holds the current media for one gallery page and exposes it as read-only LiveData. updateImage
 * sets the value directly, so it must be called on the main thread.
 */
package sg.com.selsadex.appbt.views.gallery.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import sg.com.selsadex.appbt.model.GalleryMedia

class GalleryFragmentViewModel : ViewModel() {
    private var mutableImageLiveData: MutableLiveData<GalleryMedia> = MutableLiveData()
    val imageLiveData: LiveData<GalleryMedia> = mutableImageLiveData

    fun updateImage(image: GalleryMedia) {
        mutableImageLiveData.value = image
    }
}

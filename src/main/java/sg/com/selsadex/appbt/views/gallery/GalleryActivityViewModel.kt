package sg.com.selsadex.appbt.views.gallery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import sg.com.selsadex.appbt.model.GalleryMedia

/** Holds the gallery's media list, given when the screen opens. */
class GalleryActivityViewModel(medias: List<GalleryMedia>) : ViewModel() {
    private val mutableImagesLiveData = MutableLiveData(medias)
    val imagesLiveData: LiveData<List<GalleryMedia>> = mutableImagesLiveData
}

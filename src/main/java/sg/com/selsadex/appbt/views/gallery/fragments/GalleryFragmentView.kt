package sg.com.selsadex.appbt.views.gallery.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** One page of the gallery: an image or a video with its caption, copyright and credit. */
interface GalleryFragmentView {
    fun inflate(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    fun loadImage(
        id: String,
        url: String,
        caption: String,
        copyright: String,
        credit: String,
        provider: String,
        mediaType: MediaType,
        youtubeUrl: String
    )

    enum class MediaType { IMAGE, VIDEO }
}

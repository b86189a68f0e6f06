package sg.com.selsadex.platform.android.uikit.component

import androidx.annotation.DrawableRes

/** An image loaded from [imageUrl]; previews draw the local [previewResourceId] instead. */
interface UrlImageData {
    fun imageUrl(): String?

    @DrawableRes
    fun previewResourceId(): Int
}

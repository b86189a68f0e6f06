/*
 * Backs UrlImageData with plain fields: imageUrl returns url as given, null included, and previews
 * draw the placeholder drawable.
 */
package sg.com.selsadex.platform.android.uikit.component

import androidx.annotation.DrawableRes

/** An image at [url]; previews draw [placeHolderDrawableResId]. */
data class ImageSource(
    val url: String?,
    @DrawableRes val placeHolderDrawableResId: Int,
) : UrlImageData {
    override fun imageUrl(): String? = url

    override fun previewResourceId(): Int = placeHolderDrawableResId
}

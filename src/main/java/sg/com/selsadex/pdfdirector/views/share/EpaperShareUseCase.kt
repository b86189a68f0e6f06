package sg.com.selsadex.pdfdirector.views.share

import android.graphics.Bitmap
import android.view.View

/**
 * Renders the cropped page region, draws the share card into a bitmap and saves it as a JPEG.
 */
interface EpaperShareUseCase {
    fun convertViewToBitmap(view: View): Bitmap

    fun crop(buffer: ByteArray, coordinates: Box): Bitmap?

    fun saveBitmapAsFile(bitmap: Bitmap, directory: String): String
}

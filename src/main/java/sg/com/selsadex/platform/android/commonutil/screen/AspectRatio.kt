package sg.com.selsadex.platform.android.commonutil.screen

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri

import java.io.FileNotFoundException
import java.io.InputStream

import timber.log.Timber

/**
 * Width over height.
 */
public fun Drawable.aspectRatio(): Float = this@aspectRatio.intrinsicWidth.toFloat() / this@aspectRatio.intrinsicHeight

/**
 * Decodes bounds only, so no pixels are allocated. It sets inJustDecodeBounds on the options
 * passed in. Returns null when the stream can't be opened, reading is refused or no bounds are decoded.
 */
public fun Uri.aspectRatio(context: Context, options: BitmapFactory.Options = BitmapFactory.Options()): Float? {
  val inputStream: InputStream
  try {
    inputStream = context.contentResolver.openInputStream(this@aspectRatio) ?: return null
    inputStream.use { inputStream ->
      options.inJustDecodeBounds = true
      BitmapFactory.decodeStream(inputStream, null, options)
      if (options.outWidth <= 0 || options.outHeight <= 0) return null
      return options.outWidth.toFloat() / options.outHeight
    }
  } catch (e: SecurityException) {
    Timber.e(e, "No permission to read URI: $this")
  } catch (e: FileNotFoundException) {
    Timber.e(e, "Unable to find file: $this")
  }
  return null
}

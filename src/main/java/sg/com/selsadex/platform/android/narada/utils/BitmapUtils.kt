package sg.com.selsadex.platform.android.narada.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException
import java.net.URL
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger

/** Downloads the image at this URL; null when it cannot be read or decoded. */
internal fun String.getBitmapFromUrl(logger: AndroidLogger): Bitmap? = try {
    URL(this).openStream().use { BitmapFactory.decodeStream(it) }
} catch (e: IOException) {
    logger.withTag("Narada.BitmapUtils").warn("Could not download $this: ${e.message}")
    null
}

package sg.com.selsadex.platform.android.commonutil.sharing

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The authority of the app's file provider that shared image files are handed out through. */
fun fileProviderAuthority(context: Context): String = context.packageName + ".fileprovider"

/** Shares this image file through the system share sheet. */
fun File.shareImage(context: Context) {
    context.startShare(imageIntent(context))
}

/** Shares this image file with [originalUri] as its link (plain and HTML text). */
fun File.shareImageWithHtml(context: Context, originalUri: Uri) {
    val link = originalUri.toString()
    context.startShare(
        imageIntent(context)
            .putExtra(Intent.EXTRA_TEXT, link)
            .putExtra(Intent.EXTRA_HTML_TEXT, "<a href=\"$link\">$link</a>")
    )
}

/** Copies this image file into the device's pictures; its name carries the time in [locale]. */
fun File.saveToGallery(context: Context, locale: Locale): Uri? {
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, "epaper_" + SimpleDateFormat("yyyyMMdd_HHmmss", locale).format(Date()) + ".jpg")
        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
    }
    val resolver = context.contentResolver
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
    resolver.openOutputStream(uri)?.use { out -> inputStream().use { it.copyTo(out) } }
    return uri
}

private fun File.imageIntent(context: Context): Intent =
    Intent(Intent.ACTION_SEND)
        .setType("image/jpeg")
        .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, fileProviderAuthority(context), this))
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

private fun Context.startShare(intent: Intent) {
    val chooser = Intent.createChooser(intent, null)
    if (this !is Activity) {
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(chooser)
}

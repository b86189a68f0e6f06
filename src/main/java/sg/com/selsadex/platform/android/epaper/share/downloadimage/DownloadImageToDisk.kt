/*
 * Fetches a URL with a blocking OkHttp call and streams the body into a file. Every thrown failure
 * becomes a failed Result.
 */
package sg.com.selsadex.platform.android.epaper.share.downloadimage

import android.net.Uri
import java.io.File
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

/** Downloads a shared image into a file; the result is the file's URI. */
class DownloadImageToDisk(private val client: OkHttpClient = OkHttpClient()) {

    fun download(url: String, file: File?): Result<Uri> = runCatching {
        // A null file fails before any request is made.
        val target = file ?: throw IOException("No file to download $url into")
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            // Only a 2xx reply reaches this line, so a failed status leaves the file untouched.
            target.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
        }
        Uri.fromFile(target)
    }
}

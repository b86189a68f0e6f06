/*
 * Naming helpers for downloads: they derive a file name from a URL or a custom name, build
 * temporary names, and create download ids.
 */
package sg.com.selsadex.download.utils

import android.os.Build
import java.io.File
import java.net.URI
import java.util.UUID

object ZeusUtil {
    val OSVersion: Int
        get() = Build.VERSION.SDK_INT

    const val DATABASE_NAME = "123"

    fun getNameFromUrl(url: String): String {
        return if (url.isNotBlank()) {
            val uNameDecoded = URI(url).path
            File(uNameDecoded).name
        } else ""
    }

    fun getSuitableFileName(url: String, customName: String): String {
        return customName
            .takeIf { it.isNotBlank() } ?: getNameFromUrl(url)
    }

    fun getTemporaryFileName(suggestedName: String): String {
        val randomId = UUID.randomUUID().toString()
        // Takes the first seven characters of the UUID.
        val uniqueId = randomId.substring(0, minOf(7, randomId.length))
        return "tmp_$uniqueId-$suggestedName"
    }

    fun generateDownloadId(url: String) : String {
        // Because the UUID is random, the same URL yields a different id on each call.
        return "${UUID.randomUUID()}-${url.hashCode()}"
    }
}

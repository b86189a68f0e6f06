package sg.com.selsadex.istanaar

import android.net.Uri
import java.io.File

object ArUtils {

    /**
     * Where the AR bundle of [resourceUrl] is saved: "ar/<file name of the url>" under the
     * temporary directory (the app's cache directory on Android). The bundle is extracted beside
     * it.
     */
    fun getArResourceDirectory(resourceUrl: String): File {
        val name = Uri.parse(resourceUrl).lastPathSegment?.takeIf { it.isNotBlank() } ?: "bundle.zip"
        val directory = File(System.getProperty("java.io.tmpdir"), "ar")
        directory.mkdirs()
        return File(directory, name)
    }
}

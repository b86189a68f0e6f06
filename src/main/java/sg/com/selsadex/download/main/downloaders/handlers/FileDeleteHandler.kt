package sg.com.selsadex.download.main.downloaders.handlers

import java.io.File

/**
 * Removes a (temporary) download file from its folder, if it is there.
 */
class FileDeleteHandler {
    fun delete(folderPath: String, fileName: String): Boolean {
        val file = File(folderPath, fileName)
        return file.isFile && file.delete()
    }
}

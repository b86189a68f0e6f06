package sg.com.selsadex.fileprocessing.main.zipper

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class Zipper(private val reader: Reader) {

    /**
     * Start the unzipping process.
     * @param[source] The source to open for unzipping.
     * @param[destination] The destination to save the unzipped files
     */
    fun unzip(source: String, destination: String) {
        // Make sure the destination folder exists
        val file = File(destination)
        if (!file.exists()) {
            file.mkdirs()
        }
        val destinationRoot = file.canonicalPath + File.separator
        val zipInputStream = ZipInputStream(BufferedInputStream(FileInputStream(source)))
        var entry: ZipEntry? = zipInputStream.nextEntry
        while (entry != null) {
            val path = "$destination${File.separator}${entry.name}"
            // Skip entries that would end up outside the destination folder
            if (!File(path).canonicalPath.startsWith(destinationRoot)) {
                zipInputStream.closeEntry()
                entry = zipInputStream.nextEntry
                continue
            }
            if (entry.isDirectory) {
                val directory = File(path)
                if (!directory.exists()) {
                    directory.mkdirs()
                }
            } else {
                val fileOutputStream = FileOutputStream(path)
                reader.process(zipInputStream, fileOutputStream)
                fileOutputStream.close()
            }
            zipInputStream.closeEntry()
            entry = zipInputStream.nextEntry
        }
        zipInputStream.close()
    }

}

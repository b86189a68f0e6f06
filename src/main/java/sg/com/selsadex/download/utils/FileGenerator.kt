/*
 * Chooses the destination File for a download request. In increment mode, it gathers the absolute
 * paths of incomplete downloads from the repository. It then lets uniqueFile find a name that is
 * neither on disk nor among those paths. Otherwise it keeps the requested name and deletes any
 * existing file there.
 */
package sg.com.selsadex.download.utils

import java.io.File
import sg.com.selsadex.download.data.repo.download.DownloadRepo
import sg.com.selsadex.download.domains.enums.FILE_ACTION
import sg.com.selsadex.download.models.Request

class FileGenerator(private val repository: DownloadRepo) {

    /**
     * Generate an appropriate file for download
     */
    fun generate(request: Request): File {
        /**
         * When fileDownloadAction is increment, each incomplete file is recorded and the latest unique file is generated
         * */
        return if (request.fileAction == FILE_ACTION.INCREMENT) {
            // A hash set keeps each contains check in uniqueFile cheap while it walks through
            // candidate names.
            val savedFiles = hashSetOf<String>().apply {
                repository.getIncompleteDownloads().forEach { add(it.file.absolutePath) }
            }
            uniqueFile(
                savedFiles,
                request.folderPath,
                ZeusUtil.getSuitableFileName(request.downloadUrl, request.fileName)
            )
        } else {
            var requestedFile = File(
                request.folderPath,
                ZeusUtil.getSuitableFileName(request.downloadUrl, request.fileName)
            )
            // Removing the old file means the download starts from an absent target; the result of
            // delete is ignored.
            if (requestedFile.exists())
                requestedFile.delete()
            requestedFile
        }

    }

    companion object {
        /**
         * Recurses until a free name is found. For example, if report.pdf is taken, it tries
         * report (1).pdf and then report (2).pdf. The recursion depth grows with the number of
         * taken names.
         */
        private fun uniqueFile(
            files: HashSet<String>,
            parent: String,
            name: String,
            partName: String = "",
            c: Int = 1
        ): File {
            var file = File(parent, name)
            if (file.exists() || files.contains(file.absolutePath)) {
                val extension = file.extension
                // partName keeps the original base name, so the suffixes replace one another
                // instead of stacking into report (1) (2).pdf.
                val fileNameWithoutExt = if (partName.isEmpty()) file.nameWithoutExtension else partName
                file = if (extension.isEmpty())
                    uniqueFile(files, parent, "$fileNameWithoutExt ($c)", fileNameWithoutExt, c + 1)
                else
                    uniqueFile(files, parent, "$fileNameWithoutExt ($c).$extension", fileNameWithoutExt, c + 1)
            }
            return file
        }
    }
}

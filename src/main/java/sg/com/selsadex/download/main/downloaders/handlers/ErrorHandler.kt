/*
 * Turns a download response into an exception saying why the download cannot go on, or null when
 * it can. Failed responses are sorted by stream and status code, and successful ones are checked
 * against free storage.
 */
package sg.com.selsadex.download.main.downloaders.handlers

import sg.com.selsadex.download.domains.exceptions.InsufficientStorageException
import sg.com.selsadex.download.domains.exceptions.UrlException
import sg.com.selsadex.download.models.Download
import sg.com.selsadex.download.models.Response
import sg.com.selsadex.download.utils.StorageHandler

class ErrorHandler(val storage: StorageHandler) {

    fun handle(response: Response, download: Download): Exception? {
        if (!response.isSuccessful) {
            // A missing stream is checked before the status code, so a 404 with no stream still
            // gives the generic exception.
            if (response.stream == null) {
                return Exception("stream is null")
            } else if (response.code == 404) {
                return UrlException("url exception")
            } else {
                return Exception("problem la")
            }
        } else {
            // This runs only on success; storage.check gets the target folder and the content
            // length, and false means insufficient storage.
            if (!storage.check(download.request.folderPath, response.contentLength)) {
                return InsufficientStorageException("insufficient storage")
            }
        }

        return null
    }
}

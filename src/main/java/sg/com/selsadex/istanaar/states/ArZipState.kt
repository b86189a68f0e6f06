/*
 * Archive progress: downloaded from a source, download failed, or extracted to a model's folder.
 */
package sg.com.selsadex.istanaar.states

sealed class ArZipState {
    data class DownloadComplete(val source: String) : ArZipState()
    data class DownloadError(val message: String) : ArZipState()
    data class ExtractComplete(val resourcePath: String, val modelName:String) : ArZipState()
}

/*
 * Prepares an e-paper item for sharing and publishes the outcome through a Compose state.
 * handleSharingUri runs on the IO dispatcher, picks a cache file, sorts the URI by scheme and
 * host, and writes a ShareResult into shareState. An https URI on the e-paper domain goes to
 * handleHttpUri, which downloads the image to disk and, when a boolean resource allows it, asks
 * the injected repository for a shortened link. A content URI is passed through unchanged, and
 * anything else becomes an error message.
 */
package sg.com.selsadex.platform.android.epaper.share

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.platform.android.epaper.share.downloadimage.DownloadImageToDisk
import sg.com.selsadex.platform.android.epaper.data.Publication
import unnamed.DialogDefaults
import unnamed.DialogText
import unnamed.DialogTextDefaults
import unnamed.ShareDialogContent
import unnamed.ShareInfo

class DialogViewModel(
    val publication: Publication? = null,
    val online: Boolean = true,
    val sharingEnabled: Boolean = false,
    val article: DialogText? = null,
    val shareDelay: Long = DialogDefaults.defaultDelay(),
    val shareInfo: ShareInfo? = null,
    val resetDelay: Long = DialogDefaults.defaultDelay(),
    val shareIcon: Int = R.drawable.ic_epaper_share_white,
    val downloadIcon: Int = R.drawable.ic_epaper_share_download,
    val message: DialogText = DialogTextDefaults.empty(),
    val dialogTitle: DialogText = DialogTextDefaults.empty(),
    val positiveButtonText: DialogText = DialogTextDefaults.empty(),
    private val shareDialogContent: ShareDialogContent = ShareDialogContent(),
    private val urlDownloadFile: DownloadImageToDisk = DownloadImageToDisk(),
    private val shareImageFile: File? = null,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val networkAvailable: StateFlow<Boolean>,
) : ViewModel(), KoinComponent {

    private val repository: DialogRepository by inject()
    /**
     * Starts as Idle and is replaced by each handleSharingUri call, so the UI observing it sees
     * the latest result.
     */
    val shareState: MutableState<ShareResult> = mutableStateOf(ShareResult.Idle.INSTANCE)

    fun isShareEnabled(context: Context): Boolean {
        // Link shortening is gated by this boolean resource, not by the sharingEnabled constructor
        // value.
        return context.resources.getBoolean(R.bool.epaper_enabled_url_share)
    }

    private suspend fun shortenUrl(
        publicationName: String,
        url: String,
        date: String,
    ): Result<String> {
        // Locale.ROOT keeps lowercasing the same on every device, so a name such as "ST" becomes
        // "st" even under a Turkish locale.
        return repository.shortenUrl(publicationName.lowercase(Locale.ROOT), url, date)
    }

    // Downloads the shared image and, when URL sharing is enabled, attaches a shortened link
    suspend fun handleHttpUri(
        context: Context,
        uri: Uri,
        shareImageFile: File?,
        publicationName: String,
        date: String,
        isOnline: Boolean,
    ): ShareResult {
        // The message is picked before the download so that a failed download reports the online
        // or offline cause.
        val errorMessage = if (isOnline) {
            context.getString(R.string.epaper_download_image_from_uri_online_error_message)
        } else {
            context.getString(R.string.epaper_download_image_from_uri_offline_error_message)
        }

        // The download target is the resolved form of the URI. A failed Result turns into null and
        // ends the call with an Error.
        val shareImage = urlDownloadFile.download(shareDialogContent.resolve(uri).toString(), shareImageFile).getOrNull()
            ?: return ShareResult.Error(errorMessage)

        if (!isShareEnabled(context)) {
            return ShareResult.Success(shareImage, null)
        }

        // The shortener receives the original URI, not the resolved one. A failure here only drops
        // the link, and the image is still returned as a Success.
        val shortenUrl = shortenUrl(publicationName, uri.toString(), date).getOrNull()
        return ShareResult.Success(shareImage, shortenUrl?.let { Uri.parse(it) })
    }

    fun handleSharingUri(context: Context, uri: Uri?, publicationName: String, date: String) {
        viewModelScope.launch(ioDispatcher) {
            // Without an injected file, every share writes to the same cache path. mkdirs creates
            // its folder if it is missing.
            val externalShareImageFile = shareImageFile ?: File(context.cacheDir, "press_epaper/auto_crop_image.png")
            externalShareImageFile.parentFile?.mkdirs()
            // Lowercasing lets "HTTPS" or "Content" match the branches below.
            val scheme = uri?.scheme?.lowercase(Locale.ROOT)

            // Resolve Share Url in the background if enabled and shortlink exists, notify resolution via ShareResult
            shareState.value = when {
                uri == null -> ShareResult.Error(context.getString(R.string.epaper_uri_null_error_message))

                // Plain http, or https on any other host, falls through to the unsupported-scheme
                // error.
                scheme == "https" && isEpaperHost(uri) -> {
                    handleHttpUri(
                        context,
                        uri,
                        externalShareImageFile,
                        publicationName,
                        date,
                        networkAvailable.value,
                    )
                }

                // A content URI is shared as-is, with no download and no link.
                scheme == "content" -> ShareResult.Success(uri, null)

                else -> ShareResult.Error(context.getString(R.string.epaper_unsupported_uri_scheme_error_message))
            }
        }
    }

    private fun isEpaperHost(uri: Uri): Boolean {
        val host = uri.host?.lowercase(Locale.ROOT) ?: return false
        // The leading dot makes "a.epaper.news.example" match while "badepaper.news.example" does
        // not.
        return host == "epaper.news.example" || host.endsWith(".epaper.news.example")
    }
}

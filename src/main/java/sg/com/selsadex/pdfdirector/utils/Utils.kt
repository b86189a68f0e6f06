/*
 * Collects stateless helpers that fit a page to the screen, pull emails, phone numbers and URLs
 * out of text, map download states to statuses, unzip a downloaded archive into its own folder and
 * check the API level. Each extractor collects into an insertion-ordered set, so results keep
 * first-seen order and drop duplicates after normalising.
 */
package sg.com.selsadex.pdfdirector.utils

import java.io.File
import sg.com.selsadex.fileprocessing.main.Athena
import sg.com.selsadex.pdfdirector.models.ZipDownload
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.webkit.URLUtil
import androidx.core.util.PatternsCompat
import java.util.regex.Pattern
import sg.com.selsadex.download.domains.enums.STATE
import sg.com.selsadex.pdfdirector.domains.enums.Status

object Utils {
    const val FPS = 100L
    const val INITIAL_DELAY = 1000L
    /**
     * Three alternatives, each between word boundaries, allow optional space or hyphen separators,
     * which extractPhoneNumber strips afterwards.
     */
    val PHONE_PATTERN: Pattern =
        Pattern.compile("\\b[689][0-9]{3,4}[- ]?[0-9]{3,5}\\b|\\b[0-9]{4}[- ]?[0-9]{3,4}[- ]?[0-9]{3,5}\\b|\\b[689][0-9]{1}[- ]?[0-9]{2}[- ]?[0-9]{2}[- ]?[0-9]{2}\\b")
    private val PORTRAIT_SCALE: Float = 0.8F
    private val LANDSCAPE_SCALE: Float = 0.5F

    fun calculateScale(context: Context, width: Float, height: Float): Float {
        // Portrait allows 80% of the screen, landscape 50%, and any other orientation the full
        // screen.
        val scalePercentage = when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> PORTRAIT_SCALE
            Configuration.ORIENTATION_LANDSCAPE -> LANDSCAPE_SCALE
            else -> 1F
        }
        // The smaller ratio keeps both sides on screen. A 600x800 page in portrait on a 1080x1920
        // display gives min(864/600, 1536/800) = 1.44.
        return minOf(
            ((context.resources.displayMetrics.widthPixels * scalePercentage) / width),
            ((context.resources.displayMetrics.heightPixels * scalePercentage) / height)
        )
    }

    fun extractEmail(text: String): List<String> {
        val emails = mutableSetOf<String>()
        val matchers = PatternsCompat.EMAIL_ADDRESS.matcher(text)
        while (matchers.find()) {
            emails.add(
                matchers.group().replace("\\s".toRegex(), "")
            )
        }
        return emails.toList()
    }

    fun extractPhoneNumber(text: String): List<String> {
        val emails = mutableSetOf<String>()
        val matchers = PHONE_PATTERN.matcher(text)
        while (matchers.find()) {
            emails.add(
                matchers.group().replace("\\s|-".toRegex(), "")
            )
        }
        return emails.toList()
    }

    fun extractURL(text: String): List<String> {
        val urlText = mutableSetOf<String>()
        // Email addresses are erased first so that their domain parts are not reported as URLs.
        val result = text.replace(PatternsCompat.EMAIL_ADDRESS.toRegex(), "")
        val matchers = PatternsCompat.WEB_URL.matcher(result)
        while (matchers.find()) {
            urlText.add(URLUtil.guessUrl(matchers.group()))
        }
        return urlText.toList()
    }

    fun toStatus(state: STATE): Status {
        return when (state) {
            STATE.QUEUE -> Status.QUEUE
            STATE.DOWNLOADING -> Status.DOWNLOADING
            STATE.COMPLETED -> Status.COMPLETED
            STATE.FAILED -> Status.FAIL
            else -> Status.IDLE
        }
    }

    /**
     * Unpacks the downloaded master zip into its paper folder.
     */
    fun unzip(download: ZipDownload): ZipDownload {
        Athena.unzip(File(download.folderPath, download.filename).absolutePath, download.folderPath)
        // Returns the same object so callers can keep passing it on after extraction.
        return download
    }

    fun isUsingNewGifAnimator(): Boolean {
        // True on Android 9 (API 28) and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    }
}

/*
 * Ad layout helpers: screen metrics, ad sizes parsed from text, and the choice of an ad preview
 * string.
 */
package sg.com.selsadex.moduleads.util

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

import com.google.android.gms.ads.AdSize

object AdsUtils {
    fun getDisplayMetrics(context: Context): DisplayMetrics {
        val displayMetrics: DisplayMetrics
        // From Android R on, metrics come from the context's resources instead of the deprecated
        // default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            displayMetrics = context.resources.displayMetrics
        } else {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
        }
        return displayMetrics
    }

    /**
     * "300x250" becomes AdSize(300, 250); entries with no "x" are dropped, and parts that are not
     * numbers throw NumberFormatException.
     */
    fun parseAdSize(sizes: List<String>) = sizes.map { it.split("x") }
        .filter { it.size > 1 }
        .map { AdSize(it[0].toInt(), it[1].toInt()) }

    // Beta builds fall back to the default preview when none is given
    fun getDfpPreview(textPreview: String?, defaultDfpPreview: String, isBetaBuild: Boolean): String? =
        if (textPreview.isNullOrEmpty() && isBetaBuild) defaultDfpPreview else textPreview
}

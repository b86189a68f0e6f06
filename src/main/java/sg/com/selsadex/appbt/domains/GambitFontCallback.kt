/*
 * Supplies typefaces to the card library through its IFont interface. It loads three bundled font
 * resources once, when the object is constructed, and maps each requested FONT style onto one of
 * them.
 */
package sg.com.selsadex.appbt.domains

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import sg.com.selsadex.android.card.domains.enums.FONT
import sg.com.selsadex.android.card.domains.listeners.IFont
import sg.com.selsadex.appbt.R

class GambitFontCallback(context: Context) : IFont {
    private val regularFont: Typeface? =
        ResourcesCompat.getFont(
            context,
            R.font.playfair_display
        )

    private val boldFont: Typeface? =
        ResourcesCompat.getFont(
            context,
            R.font.playfair_display_bold
        )

    private val italicFont: Typeface? =
        ResourcesCompat.getFont(
            context,
            R.font.playfair_display_italic
        )

    /**
     * Any style other than BOLD or ITALIC gets the regular font. If a font lookup gave null, the
     * platform's normal default typeface is returned instead, so callers never receive null.
     */
    override fun getTypeFace(font: FONT): Typeface {
        return when (font) {
            FONT.BOLD -> boldFont ?: Typeface.defaultFromStyle(Typeface.NORMAL)
            FONT.ITALIC -> italicFont ?: Typeface.defaultFromStyle(Typeface.NORMAL)
            else -> regularFont ?: Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }
}

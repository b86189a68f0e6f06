/*
 * Supplies a Typeface for a given FONT value on request.
 */
package sg.com.selsadex.android.card.domains.listeners

import android.graphics.Typeface
import sg.com.selsadex.android.card.domains.enums.FONT

interface IFont {
    fun getTypeFace(font: FONT): Typeface
}

/*
 * Text view with helpers to tint its background drawable and set its text color; each helper does
 * nothing visible when given -0x1.
 */
package sg.com.selsadex.android.card.views.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat

open class GambitTextView : AppCompatTextView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    )

    /**
     * Keeps the last color passed to tintBackground, even -0x1; it starts at -0x1.
     */
    var backgroundTint: Int = -0x1
    fun tintBackground(color: Int) {
        backgroundTint = color
        if (backgroundTint != -0x1) {
            background?.let { DrawableCompat.setTint(it, backgroundTint) }
        }
    }

    fun tintText(color: Int) {
        if (color != -0x1) {
            super.setTextColor(color)
        }
    }
}

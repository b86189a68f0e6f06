/*
 * Image button that keeps a tint colour and applies it again to each image set through
 * renderImage.
 */
package sg.com.selsadex.android.card.views.components

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.graphics.drawable.DrawableCompat

class GambitImageButton : AppCompatImageButton {

    /**
     * White is the no-tint value and is never applied, so passing white to tintImage stores it but
     * leaves any tint already on the current drawable.
     */
    private var tintColor = Color.WHITE

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)  : super(context, attrs, defStyle)

    fun renderImage(resId: Int){
        super.setImageResource(resId)
        if(tintColor != Color.WHITE && drawable != null){
            DrawableCompat.setTint(drawable, tintColor)
        }
    }

    fun tintImage(@ColorInt color: Int){
        this.tintColor = color
        if(this.tintColor != Color.WHITE && drawable != null ){
            DrawableCompat.setTint(drawable, tintColor)
        }
    }
}

/*
 * Loads images into the view through Glide from a drawable, a resource id or a string source,
 * shaped by the stored corner and circle settings. The builder-style setters only change fields,
 * which glideOptions reads fresh on each load, so they must be called before a render call to take
 * effect. The placeholder and listener are applied only to string loads, and
 * renderWithoutTransform skips the shaping entirely.
 */
package sg.com.selsadex.android.card.views.components

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.utils.Utils

class GambitImageView : AppCompatImageView {

    private var circular : Boolean = false
    private var cornerRadius : Int = 0
    private var placeHolder : Int? = null
    private var listener: RequestListener<Drawable>? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The corner radius is read only when attributes are given, and it is truncated to whole
     * pixels.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        attrs?.let {
            val styles = context.theme.obtainStyledAttributes(attrs, R.styleable.GambitImageView, 0, 0)
            cornerRadius = styles.getDimension(R.styleable.GambitImageView_image_radius, 0f).toInt()
            styles.recycle()
        }
    }

    fun render(drawable: Drawable?){
        // A null drawable starts no load and leaves the current image as it is.
        drawable?.let {
            Glide.with(context).load(drawable).apply(glideOptions).into(this)
        }
    }

    fun render(resId: Int){
        Glide.with(context).load(resId).apply(glideOptions).into(this)
    }

    fun tintImage(@ColorInt color: Int){
        // Tints only the drawable shown now and does not store the colour, so a later load comes
        // out untinted, and white is skipped.
        if(color != Color.WHITE && drawable != null ){
            DrawableCompat.setTint(drawable, color)
        }
    }

    fun render(source: String) {
        // When Utils.isValidGlideContext returns false, no request is made.
        if(Utils.isValidGlideContext(this.context)) {
            Glide.with(context).load(source).apply(glideOptions).apply {
                placeHolder?.let { placeholder(it) }
                listener?.let { listener(it) }
            }.into(this)
        }
    }

    fun renderWithoutTransform(source: String) {
        Glide.with(context).load(source).into(this)
    }

    fun cropCorner(radius: Int): GambitImageView {
        cornerRadius = radius
        return this
    }

    fun noCorner(): GambitImageView {
        cornerRadius = 0
        return this
    }

    fun setCircular(): GambitImageView {
        circular = true
        return this
    }

    /**
     * layoutParams must be MarginLayoutParams, or the cast throws.
     */
    fun setMargins(left: Int, top: Int, right: Int, bottom: Int): GambitImageView {
        (layoutParams as ViewGroup.MarginLayoutParams).setMargins(left, top, right, bottom)
        return this
    }

    fun setPlaceHolderImage(placeHolderRes: Int) {
        placeHolder = placeHolderRes
    }

    fun setResourceListener(requestListener: RequestListener<Drawable>) {
        listener = requestListener
    }

    private val glideOptions : RequestOptions
        get() {
            // Circular takes precedence over any radius and is never cleared once set. Radius 0
            // gives a plain centre crop, and radius 12 gives a centre crop followed by 12 px
            // rounded corners.
            return if (circular) {
                RequestOptions().circleCrop()
            } else if(cornerRadius == 0){
               RequestOptions().transform(CenterCrop())
            } else {
                RequestOptions().transform(CenterCrop(),RoundedCorners(cornerRadius))
            }
        }
}

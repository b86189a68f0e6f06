package sg.com.selsadex.pdfdirector.views.share

import android.graphics.Rect
import android.graphics.RectF

/**
 * A region of a page in PDF coordinates: left, top, right, bottom.
 */
class Box(left: Float = 0f, top: Float = 0f, right: Float = 0f, bottom: Float = 0f) :
    RectF(left, top, right, bottom) {

    fun scale(scaleX: Float, scaleY: Float) {
        left *= scaleX
        top *= scaleY
        right *= scaleX
        bottom *= scaleY
    }

    fun area(): Float = width() * height()

    fun toRect(): Rect = Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
}

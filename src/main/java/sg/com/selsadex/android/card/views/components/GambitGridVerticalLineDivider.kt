/*
 * Draws one dashed line through the centre of the view, either horizontal or vertical, styled from
 * XML attributes. The constructor reads the gap, dash length, thickness, colour and orientation
 * once into a shared Paint, and onDraw only uses the stored orientation to choose the line's
 * direction.
 */
package sg.com.selsadex.android.card.views.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import sg.com.selsadex.android.card.R

class GambitGridVerticalLineDivider : View {

    private var orientation: Int = 0
    val paint: Paint

    companion object {
        const val ORIENTATION_HORIZONTAL = 0
        const val ORIENTATION_VERTICAL = 1
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null): super(context, attrs) {
        var dashGap = 0
        var dashWidth  = 0
        var dashHeight = 0
        var dashColor = 0
        // Missing attributes fall back to 1 pixel for the sizes, to black and to horizontal, and
        // recycle runs in finally so the typed array is released even if a read throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.GambitGridVerticalLineDivider, 0, 0).apply {
            try {
                dashGap = getDimensionPixelSize(R.styleable.GambitGridVerticalLineDivider_dashGap, 1)
                dashWidth  = getDimensionPixelSize(R.styleable.GambitGridVerticalLineDivider_dashLength, 1)
                dashHeight = getDimensionPixelSize(R.styleable.GambitGridVerticalLineDivider_dashThickness, 1)
                dashColor = getColor(R.styleable.GambitGridVerticalLineDivider_color, Color.BLACK)
                orientation = getInt(R.styleable.GambitGridVerticalLineDivider_orientation, ORIENTATION_HORIZONTAL)
            } finally {
                recycle()
            }
        }
        paint = Paint()
        paint.isAntiAlias = true
        paint.color = dashColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = dashHeight.toFloat()
        // Each dash is drawn for its length and then the gap is skipped, repeating from offset 0,
        // while the stroke width sets the thickness.
        paint.pathEffect = DashPathEffect(floatArrayOf(dashWidth.toFloat(), dashGap.toFloat()), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        if(orientation == ORIENTATION_HORIZONTAL) {
            // For a view 10 px high, the line runs across at y = 5.
            val startY = height * 0.5F
            canvas.drawLine(0f, startY, width.toFloat(), startY, paint)
        } else {
            val startX = width * 0.5F
            canvas.drawLine(startX, 0f, startX, height.toFloat(), paint)
        }
    }
}

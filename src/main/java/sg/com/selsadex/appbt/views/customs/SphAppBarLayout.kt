/*
 * Draws three full-width separator lines near the bottom edge of an app bar, after AppBarLayout's
 * own drawing, and replaces the elevation animator with one loaded from resources. Line thickness,
 * spacing and colour are read once at construction, and each onDraw pass places the lines from the
 * current view height.
 */
package sg.com.selsadex.appbt.views.customs

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import sg.com.selsadex.appbt.R

@StabilityInferred(parameters = 0)
class SphAppBarLayout : AppBarLayout {

    /**
     * Vertical distance between neighbouring lines; lineGapBottom is the distance from the bottom
     * edge up to the lowest line.
     */
    private val lineGap: Float
    private val lineGapBottom: Float
    private val linePaint: Paint

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // This local holds the line thickness and shadows the view's own height, and is used only
        // as the stroke width.
        val height = resources.getDimension(R.dimen.toolbar_triple_line)
        lineGap = resources.getDimension(R.dimen.toolbar_triple_line_gap)
        lineGapBottom = resources.getDimension(R.dimen.toolbar_triple_line_gap_bottom)

        linePaint = Paint()
        linePaint.color = ContextCompat.getColor(context, R.color.line_separator_color)
        linePaint.strokeWidth = height
        linePaint.style = Paint.Style.FILL
        // The init block runs after the superclass constructor, so this animator replaces any that
        // was set there.
        stateListAnimator = AnimatorInflater.loadStateListAnimator(
            context,
            R.animator.appbar_elevation
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Three separator lines stacked upwards from the bottom edge
        canvas.drawLine(0f,
            (height - lineGapBottom), width.toFloat(),
            (height - lineGapBottom), linePaint
        )
        // Each line sits one lineGap above the previous one: with height 60, lineGapBottom 4 and
        // lineGap 6, the lines are at y 56, 50 and 44.
        canvas.drawLine(0f, (height - lineGapBottom - lineGap),
            width.toFloat(),
            (height - lineGapBottom - lineGap), linePaint
        )
        canvas.drawLine(0f, (height - lineGapBottom - lineGap - lineGap),
            width.toFloat(),
            (height - lineGapBottom - lineGap - lineGap), linePaint
        )
    }
}

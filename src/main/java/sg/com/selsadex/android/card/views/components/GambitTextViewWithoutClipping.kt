package sg.com.selsadex.android.card.views.components

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

class GambitTextViewWithoutClipping @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    GambitTextView(context, attrs, defStyleAttr) {
/**
 * Each laid-out line is painted again on top of the normal rendering. toString drops any spans, so
 * this pass uses only the view's paint.
 */
override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val lineCount = layout.lineCount
    for (i in 0 until lineCount) {
        val start = layout.getLineStart(i) //get starting position of the line
        val end = layout.getLineEnd(i) // get ending position of the line
        val text = text.subSequence(start, end).toString() // get the line text
        val lineLeft = layout.getLineLeft(i) // left position of the line
        val lineBase = layout.getLineBaseline(i) //get line text baseline
        // For example, a baseline of 40 with 8 px top padding draws at y = 48.
        canvas.drawText(
            text,
            lineLeft + totalPaddingLeft,
            (lineBase + totalPaddingTop).toFloat(),
            paint
        ) //every line you draw start point x= lineleft + padding , y=linebase + paddingtop
    }
}

}

/*
 * Declares four ways to draw divider lines for a given view onto a canvas, including variants for
 * ads.
 */
package sg.com.selsadex.appbt.views.bnavigation.home

import android.graphics.Canvas
import android.view.View

interface LineDivider {
    fun drawTopDivider(view: View, canvas: Canvas)
    fun drawBottomDivider(view: View, canvas: Canvas)
    fun drawAdsBottomDoubleDivider(view: View, canvas: Canvas)
    fun drawAdsGapTopDivider(view: View, canvas: Canvas)
}

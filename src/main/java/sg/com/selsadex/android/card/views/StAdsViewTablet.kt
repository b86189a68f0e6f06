/*
 * Tablet ad card built only through the one-argument constructor, so it always gets the default
 * layout params and background. updateLayout moves its top and bottom guidelines depending on
 * where the ad sits.
 */
package sg.com.selsadex.android.card.views

import android.content.Context

import androidx.constraintlayout.widget.Guideline

import sg.com.selsadex.android.card.R

class StAdsViewTablet(context: Context) : StAdsView(context) {

    val guideLineTop: Guideline get() = findViewById(R.id.guidelineTop)
    fun getGuideLineBottom(): Guideline = findViewById(R.id.guidelineBottom)

    fun updateLayout(adsPosition: Int) {
        // Position 0 sets both offsets to the gambit_dp0 dimension. Any other position uses the ad
        // top and bottom margin dimensions. getDimension returns pixels as a float, and toInt
        // truncates it.
        if (adsPosition == 0) {
            guideLineTop.setGuidelineBegin(
                    context.resources.getDimension(R.dimen.gambit_dp0).toInt())

            getGuideLineBottom().setGuidelineEnd(
                    context.resources.getDimension(R.dimen.gambit_dp0).toInt())
        } else {
            guideLineTop.setGuidelineBegin(
                    context.resources.getDimension(R.dimen.gambit_ads_margin_top).toInt())

            getGuideLineBottom().setGuidelineEnd(
                    context.resources.getDimension(R.dimen.gambit_ads_margin_bottom).toInt())
        }
    }
}

/*
 * Renders one custom-template native ad into the menu's CTA slot. The ad's line text and button
 * text fill cta_article_layout. Every tap goes through click, which records the click on the ad
 * and then notifies the app's listener.
 */
package sg.com.selsadex.appbt.views.bnavigation.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.ads.formats.NativeCustomTemplateAd
import sg.com.selsadex.appbt.R
import sg.com.selsadex.moduleads.nativeads.NativeAdsView

/**
 * The menu's call-to-action ad: the template's line text and button in the menu's CTA slot. A tap
 * reports the click to the ad and hands it to the menu's [adClickListener].
 */
class CTAMenuView(context: Context) : NativeAdsView(context) {

    companion object {
        /**
         * Asset names in the ad template; they are used both to read the text and to report which
         * asset was clicked.
         */
        const val VARIABLE_LINE_TEXT = "LineText"
        const val VARIABLE_BUTTON_TEXT = "ButtonText"
    }

    override fun displayCustomTemplate(context: Context, adContainer: ViewGroup, adCustomTemplateAd: NativeCustomTemplateAd) {
        // Clears the slot first, so showing a new ad replaces the old one rather than adding to
        // it.
        adContainer.removeAllViews()
        // With a root and no attach flag, the layout is attached to adContainer and the container
        // itself is returned. The lookups below and the final click listener therefore act on
        // adContainer.
        val view = LayoutInflater.from(context).inflate(R.layout.cta_article_layout, adContainer)
        val lineTextView = view.findViewById<AppCompatTextView>(R.id.ctaLineText)
        lineTextView.text = getAdTextEscapedHtml(adCustomTemplateAd, VARIABLE_LINE_TEXT)
        lineTextView.setOnClickListener { click(adCustomTemplateAd, VARIABLE_LINE_TEXT) }

        val buttonTextView = view.findViewById<AppCompatButton>(R.id.ctaButton)
        val buttonText = getAdTextEscapedHtml(adCustomTemplateAd, VARIABLE_BUTTON_TEXT)
        // Empty button text hides the button. A tap elsewhere in the slot still counts as a
        // line-text click.
        if (buttonText.isNotEmpty()) {
            buttonTextView.text = buttonText
            buttonTextView.setOnClickListener { click(adCustomTemplateAd, VARIABLE_BUTTON_TEXT) }
        } else {
            buttonTextView.visibility = View.GONE
        }
        // A tap anywhere else in the slot is reported as a click on the line text asset.
        view.setOnClickListener { click(adCustomTemplateAd, VARIABLE_LINE_TEXT) }
    }

    private fun click(ad: NativeCustomTemplateAd, asset: String) {
        // The click is recorded on the ad before the app's listener runs; that listener may be
        // null.
        ad.performClick(asset)
        adClickListener?.onAdsClick(ad, asset)
    }
}

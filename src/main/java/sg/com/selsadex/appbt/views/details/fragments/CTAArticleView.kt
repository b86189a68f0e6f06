/*
 * Renders a native custom template ad as a call-to-action strip. It fills a text line and an
 * optional button from named template variables. Each click is reported back to the ad under the
 * name of the variable that was tapped.
 */
package sg.com.selsadex.appbt.views.details.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.ads.formats.NativeCustomTemplateAd
import sg.com.selsadex.appbt.R
import sg.com.selsadex.moduleads.nativeads.NativeAdsView

class CTAArticleView(context : Context) : NativeAdsView(context){

    companion object {
        const val VARIABLE_LINE_TEXT = "LineText"
        const val VARIABLE_BUTTON_TEXT = "ButtonText"
    }

    override fun displayCustomTemplate(context: Context, adContainer: ViewGroup, adCustomTemplateAd: NativeCustomTemplateAd) {
        // With a non-null root and attachToRoot left at its default, inflate returns adContainer
        // itself, so the lookups below search the container.
        val view = LayoutInflater.from(context).inflate(R.layout.cta_article_layout, adContainer)
        val lineTextView = view.findViewById<AppCompatTextView>(R.id.ctaLineText)
        lineTextView.text = getAdTextEscapedHtml(adCustomTemplateAd, VARIABLE_LINE_TEXT)
        lineTextView.setOnClickListener { adCustomTemplateAd.performClick(VARIABLE_LINE_TEXT) }

        val buttonTextView = view.findViewById<AppCompatButton>(R.id.ctaButton)
        val buttonText = getAdTextEscapedHtml(adCustomTemplateAd, VARIABLE_BUTTON_TEXT)
        // An empty button text hides the button instead of showing a blank one; the line text and
        // container clicks still work.
        if(buttonText.isNotEmpty()){
            buttonTextView.text = buttonText
            buttonTextView.setOnClickListener { adCustomTemplateAd.performClick(VARIABLE_BUTTON_TEXT) }

        }else{
            buttonTextView.visibility = View.GONE
        }

        // Because view is the container, a tap anywhere in it outside the button counts as a
        // line-text click.
        view.setOnClickListener { adCustomTemplateAd.performClick(VARIABLE_LINE_TEXT) }
    }
}

/*
 * Card that inflates a layout holding a web view and, on render, loads the card's URL into it.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.components.GambitWebView

class WebViewCard : BaseCardView {

    val webView: GambitWebView by lazy {
        findViewById<GambitWebView>(R.id.webView)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(getContext(), R.layout.gambit_card_webview, this)
    }

    /**
     * Code-created instances get the default layout params, but no default background is applied
     * here.
     */
    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Only the URL is used, and super.render is not called, so no base rendering happens for this
     * card.
     */
    override fun render(data: CardData) {
        webView.renderUrl(data.url)
    }
}

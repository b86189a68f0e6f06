package sg.com.selsadex.appbt.views.details.fragments

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The web view that renders an article's body (layout_native_detail's nativeBody).
 */
class ArticleDetailWebView : WebView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}

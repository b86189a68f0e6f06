/*
 * A ClickableSpan that sends clicks to a listener assigned after construction and always draws its
 * text underlined.
 */
package sg.com.selsadex.appbt.inapppurchase.productslist.view.usecases

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class BaseProductListClickableSpan : ClickableSpan() {
    var listener: View.OnClickListener? = null
    override fun onClick(textView: View) {
        // With no listener assigned, a tap does nothing.
        listener?.onClick(textView)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true
    }
}

/*
 * Clickable text span that passes taps to a settable listener, does nothing while that listener is
 * null, and draws no underline.
 */
package sg.com.selsadex.appbt.views.details

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class PaywallClickableSpan : ClickableSpan() {
    var listener: View.OnClickListener? = null

    override fun onClick(textView: View) {
        listener?.onClick(textView)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}

/*
 * Turns the whole current text of the restore-purchase view into one colored, clickable link.
 * Tapping it calls LoginManager.syncOAuth with the context and true. The text is taken from what
 * the view already shows, so it must be set before execute runs.
 */
package sg.com.selsadex.appbt.inapppurchase.productslist.view.usecases

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import sg.com.selsadex.android.card.views.components.GambitTextView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.loginmodule.LoginManager

class RestorePurchaseUseCase(
    private val context: Context,
    restorePurchaseText: GambitTextView,
    private val loginManager: LoginManager
) {

    private val restorePurchaseTextView = restorePurchaseText
    private val restorePurchaseSpan = BaseProductListClickableSpan()

    fun execute() {
        restorePurchaseTextView.movementMethod = LinkMovementMethod.getInstance()
        val text = restorePurchaseTextView.text
        val spannableString = SpannableString(text)
        // The span runs from 0 to the view's length, which covers the entire text. An empty text
        // gives a zero-length span with nothing to tap.
        spannableString.setSpan(restorePurchaseSpan, 0, restorePurchaseTextView.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val color = ContextCompat.getColor(context, R.color.iap_productRestorePurchase)
        spannableString.setSpan(ForegroundColorSpan(color), 0, restorePurchaseTextView.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        restorePurchaseTextView.text = spannableString

        // The listener is read at tap time, so assigning it after the text is set still takes
        // effect.
        restorePurchaseSpan.listener = View.OnClickListener {
            loginManager.syncOAuth(context, true)
        }
    }
}

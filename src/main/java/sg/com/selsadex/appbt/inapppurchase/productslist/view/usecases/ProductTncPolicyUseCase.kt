/*
 * Builds the terms-and-privacy line from a format string and makes the two inserted phrases
 * colored and clickable. Tapping the terms phrase launches the terms screen through
 * ActivityLauncher, and tapping the policy phrase launches the privacy policy. Both span objects
 * are fields created once per instance, so repeated execute calls reattach the same spans and
 * replace their listeners.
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
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher

class ProductTncPolicyUseCase(
    private val context: Context,
    private val termOfUsePolicyTextView: GambitTextView,
    private val activityLauncher: ActivityLauncher
) {

    private val termOfUseSpan: BaseProductListClickableSpan = BaseProductListClickableSpan()
    private val policySpan: BaseProductListClickableSpan = BaseProductListClickableSpan()

    fun execute() {
        // A TextView passes taps to ClickableSpans only with LinkMovementMethod set; without it
        // the links show but clicks do nothing.
        termOfUsePolicyTextView.movementMethod = LinkMovementMethod.getInstance()

        val termOfUseString = context.getString(R.string.iap_termOfUse)
        val policyString = context.getString(R.string.iap_policy)
        val termOfUsePolicyString =
            context.getString(R.string.iap_termOfUse_policy, termOfUseString, policyString)
        val spannableString = SpannableString(termOfUsePolicyString)
        val termOfUseStart = termOfUsePolicyString.indexOf(termOfUseString)
        val termOfUseEnd = termOfUseStart + termOfUseString.length
        // Only the first occurrence is used, so a policy phrase that also appears earlier in the
        // text would be marked at that earlier spot.
        val policyStart = termOfUsePolicyString.indexOf(policyString)
        val policyEnd = policyStart + policyString.length

        spannableString.setSpan(
            termOfUseSpan,
            termOfUseStart,
            termOfUseEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(policySpan, policyStart, policyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val color = ContextCompat.getColor(context, R.color.iap_productTermOfUse)
        spannableString.setSpan(ForegroundColorSpan(color),
            termOfUseStart,
            termOfUseEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(color),
            policyStart,
            policyEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        termOfUsePolicyTextView.text = spannableString

        // Listeners can be set after the text is assigned because each span reads its listener
        // only when tapped.
        termOfUseSpan.listener = View.OnClickListener { activityLauncher.launchTnc(context) }
        policySpan.listener = View.OnClickListener { activityLauncher.launchPrivacyPolicy(context) }
    }
}

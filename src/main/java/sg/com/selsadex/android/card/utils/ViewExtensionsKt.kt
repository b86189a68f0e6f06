/*
 * Adds two extensions to GambitTextView that find the first case-insensitive match of a substring
 * in the view's current text and colour that range with a ForegroundColorSpan. The second
 * extension also makes the range clickable, optionally underlined, and installs LinkMovementMethod
 * so taps reach the span. Both read the text already on the view, so it must be set before either
 * is called. Both then replace that text with a SpannableString, which has no spans when the
 * substring is not found.
 */
@file:JvmName("ViewExtensionsKt")

package sg.com.selsadex.android.card.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import java.util.Locale
import sg.com.selsadex.android.card.views.components.GambitTextView

fun GambitTextView.setHighlightedText(textToHighlight: String, @ColorRes color: Int) {
    val spannable = SpannableString(text)
    // Lowercasing both sides with Locale.US gives a case-insensitive match, e.g. text "Read More"
    // and "more" gives startIndex 5 and a span over 5 to 9.
    val startIndex = text
        .toString()
        .lowercase(Locale.US).indexOf(textToHighlight.lowercase(Locale.US))
    if (startIndex >= 0) {
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, color)),
            startIndex,
            startIndex + textToHighlight.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // The spans take effect only once the view's text is reassigned.
    text = spannable
}

fun GambitTextView.setHighlightedTextWithClickable(
    textToHighlight: String,
    @ColorRes color: Int,
    underlined: Boolean = false,
    action: () -> Unit = {}
) {
    val spannable = SpannableString(text)
    val startIndex = text
        .toString()
        .lowercase(Locale.US).indexOf(textToHighlight.lowercase(Locale.US))
    if (startIndex >= 0) {
        spannable.setSpan(
            object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    // super applies the default link drawing, and the underline flag then
                    // overrides only the underline.
                    super.updateDrawState(ds)
                    ds.isUnderlineText = underlined
                }

                override fun onClick(widget: View) {
                    action()
                }
            },
            startIndex,
            startIndex + textToHighlight.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        // This separate ForegroundColorSpan supplies the highlight colour for the clickable range.
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, color)),
            startIndex,
            startIndex + textToHighlight.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    text = spannable
    // Without LinkMovementMethod, taps on the text would not call ClickableSpan.onClick.
    movementMethod = LinkMovementMethod.getInstance()
}

/*
 * Styles a price line made of a price, a "per" word and a period as one SpannableString, and
 * leaves to subclasses the execute step that picks the strings and the target view. Subclasses
 * pass the full string and its three parts to getProductPriceStyle. Each part is located by its
 * first occurrence and given its own relative size, color and weight from app resources.
 */
package sg.com.selsadex.appbt.inapppurchase.productslist.view.usecases

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import androidx.core.content.ContextCompat
import sg.com.selsadex.appbt.R

abstract class BaseProductPriceUseCase(private val context: Context) {
    abstract fun execute()

    fun getProductPriceStyle(
        fullPriceString: String,
        price: String,
        per: String,
        period: String
    ): SpannableString {
        val spannableString = SpannableString(fullPriceString)
        // Each part must occur in fullPriceString. A missing part gives -1 here, and setSpan then
        // throws. For a full string "S$4.99 per month" with price "S$4.99", the price span runs
        // from 0 to 6.
        val priceStart = fullPriceString.indexOf(price)
        val priceEnd = priceStart + price.length
        val perStart = fullPriceString.indexOf(per)
        val perEnd = perStart + per.length
        val periodStart = fullPriceString.indexOf(period)
        val periodEnd = periodStart + period.length

        // One TypedValue is reused, so each float is read out before the next getValue call
        // overwrites it.
        val typedValue = TypedValue()
        context.resources.getValue(R.dimen.iap_product_item_price_textSize_proportion, typedValue, true)
        val priceTextSizeProportion = typedValue.float
        context.resources.getValue(R.dimen.iap_product_item_price_per_textSize_proportion, typedValue, true)
        val perTextSizeProportion = typedValue.float
        context.resources.getValue(R.dimen.iap_product_item_price_period_textSize_proportion, typedValue, true)
        val periodTextSizeProportion = typedValue.float

        // RelativeSizeSpan scales the view's text size, so a proportion of 1.5 draws the price at
        // one and a half times the normal size.
        spannableString.setSpan(
            RelativeSizeSpan(priceTextSizeProportion),
            priceStart,
            priceEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            RelativeSizeSpan(perTextSizeProportion),
            perStart,
            perEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            RelativeSizeSpan(periodTextSizeProportion),
            periodStart,
            periodEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val priceColor = ContextCompat.getColor(context, R.color.iap_colorProductPrice)
        val perColor = ContextCompat.getColor(context, R.color.iap_colorProductPricePer)
        val periodColor = ContextCompat.getColor(context, R.color.iap_colorProductPriceCycle)
        spannableString.setSpan(ForegroundColorSpan(priceColor),
            priceStart,
            priceEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(perColor),
            perStart,
            perEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(periodColor),
            periodStart,
            periodEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The price is set bold, while the per and period parts are set explicitly to normal
        // weight.
        spannableString.setSpan(StyleSpan(Typeface.BOLD),
            priceStart,
            priceEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.NORMAL),
            perStart,
            perEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.NORMAL),
            periodStart,
            periodEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableString
    }
}

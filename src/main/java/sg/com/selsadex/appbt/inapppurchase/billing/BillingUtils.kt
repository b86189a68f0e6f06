/*
 * Stateless helpers for the billing screens: the remote config switch, localized price and period
 * texts built from SkuDetails, product id and name lookups, error texts for billing response
 * codes, and a link to Play's subscription page. Every period text goes through one regex:
 * periodParts takes the first unit the period names, and periodText adds a count and a trailing
 * "s" when the count is not one.
 */
package sg.com.selsadex.appbt.inapppurchase.billing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider
import sg.com.selsadex.appbt.model.IAPProductConfig
import sg.com.selsadex.appbt.utils.LocaleManager

/**
 * Helpers for in-app billing: the feature switch, prices and periods of products, purchase ids and
 * names, and error texts.
 */
object BillingUtils {

    /**
     * Groups 1 to 4 hold years, months, weeks and days, all optional, so "P" alone matches with
     * every group empty; periodParts then returns null and the text is "".
     */
    private val isoPeriod = Regex("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?")

    /**
     * The remote config switch RemoteConfigProviderImpl.IAB_ENABLE.
     */
    fun isIABEnable(remoteConfigProvider: RemoteConfigProvider): Boolean =
        remoteConfigProvider.getBooleanValue("feature_in_app_billing_enable")

    /**
     * "S$9.98 / month": the price, the "per" text and the period.
     */
    fun getProductPrice(skuDetails: SkuDetails?): String =
        skuDetails?.let { priceText(it.price, getPricePeriod(it.subscriptionPeriod)) }.orEmpty()

    /**
     * For example, an introductory period of P1M over 3 cycles gives the introductory price, the
     * per text and "3 months"; a null skuDetails gives "".
     */
    fun getProductIntroductoryPrice(skuDetails: SkuDetails?): String =
        skuDetails?.let { priceText(it.introductoryPrice, getProductPriceIntroductoryCycle(it)) }.orEmpty()

    /**
     * The introductory period times its number of cycles, e.g. P1M x 3 gives "3 months".
     */
    fun getProductPriceIntroductoryCycle(skuDetails: SkuDetails): String {
        // matchEntire needs the whole string to match, so a time form such as "PT1H" gives "".
        val match = isoPeriod.matchEntire(skuDetails.introductoryPricePeriod) ?: return ""
        val (count, unit) = periodParts(match) ?: return ""
        // A cycle count of zero or less counts as one; for example P1W with 0 cycles gives "week".
        return periodText(count * skuDetails.introductoryPriceCycles.coerceAtLeast(1), unit)
    }

    /**
     * An ISO 8601 period as text: P1M gives "month", P3M "3 months"; an unknown form gives "".
     */
    fun getPricePeriod(subscriptionPeriod: String): String {
        val match = isoPeriod.matchEntire(subscriptionPeriod) ?: return ""
        val (count, unit) = periodParts(match) ?: return ""
        return periodText(count, unit)
    }

    /**
     * The first product of the purchase, or "" when it has none.
     */
    fun getPurchaseId(purchase: Purchase): String = purchase.products.firstOrNull().orEmpty()

    /**
     * The name of the first config with this id, or "" when no config matches.
     */
    fun getPurchaseName(productId: String, productConfigs: List<IAPProductConfig>): String =
        productConfigs.firstOrNull { it.productId == productId }?.productName.orEmpty()

    /**
     * Any response code not listed below gets the generic text.
     */
    fun getIAPurchaseErrorMessage(responseCode: Int): String = LocaleManager.getString(
        when (responseCode) {
            BillingResponseCode.USER_CANCELED -> R.string.iap_error_user_canceled
            BillingResponseCode.BILLING_UNAVAILABLE -> R.string.iap_error_billing_unavailable
            BillingResponseCode.ITEM_UNAVAILABLE -> R.string.iap_error_item_unavailable
            BillingResponseCode.ITEM_ALREADY_OWNED -> R.string.iap_error_item_owned
            // These three connection and network codes share one message.
            BillingResponseCode.SERVICE_DISCONNECTED, BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingResponseCode.NETWORK_ERROR -> R.string.iap_error_service
            else -> R.string.iap_error_generic
        }
    )

    /**
     * Opens the Play Store's subscription page of the product (for the user to manage it).
     */
    fun openGooglePlaySubscriptionPage(context: Context, productId: String, requestCode: Int) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
            "https://play.google.com/store/account/subscriptions?sku=$productId&package=${context.packageName}"))
        // Started for a result when called from an Activity; any other context needs
        // FLAG_ACTIVITY_NEW_TASK for Android to start the activity.
        if (context is Activity) context.startActivityForResult(intent, requestCode)
        else context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * The price, the localized per word and the period, joined by single spaces.
     */
    private fun priceText(price: String, period: String) =
        "$price ${LocaleManager.getString(R.string.iap_product_price_per)} $period"

    /**
     * Index i of units lines up with regex group i + 1. Only the first non-empty group is used, so
     * "P1Y6M" gives (1, year) and the months are left out.
     */
    private fun periodParts(match: MatchResult): Pair<Int, Int>? {
        val units = intArrayOf(R.string.iap_period_year, R.string.iap_period_month, R.string.iap_period_week, R.string.iap_period_day)
        for (i in 0..3) {
            val n = match.groupValues[i + 1]
            if (n.isNotEmpty()) return n.toInt() to units[i]
        }
        return null
    }

    /**
     * One gives the bare unit, "month"; any other count gives the number and the unit plus "s", so
     * (3, month) gives "3 months".
     */
    private fun periodText(count: Int, unit: Int): String =
        if (count == 1) LocaleManager.getString(unit) else "$count ${LocaleManager.getString(unit)}s"
}

package sg.com.selsadex.platform.android.iap.core

import com.android.billingclient.api.ProductDetails

/** One pricing phase of a subscription offer: its price, period (ISO 8601) and how it renews. */
data class BillingPhase(
    val price: Money,
    val billingPeriod: String,
    val billingCycleCount: Int,
    val renewalType: RenewalType,
) {
    enum class RenewalType { AutoRenewing, AutoRenewingLimited, NonRenewing }

    companion object {
        fun fromPricePhase(phase: ProductDetails.PricingPhase) = BillingPhase(
            price = Money.FACTORY.fromPricingPhase(phase),
            billingPeriod = phase.billingPeriod,
            billingCycleCount = phase.billingCycleCount,
            renewalType = when (phase.recurrenceMode) {
                ProductDetails.RecurrenceMode.INFINITE_RECURRING -> RenewalType.AutoRenewing
                ProductDetails.RecurrenceMode.FINITE_RECURRING -> RenewalType.AutoRenewingLimited
                else -> RenewalType.NonRenewing
            },
        )
    }
}

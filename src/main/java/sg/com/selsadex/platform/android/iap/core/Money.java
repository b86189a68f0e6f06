/*
 * Holds a price as a currency code, an amount in micros and the store's formatted text. The static
 * FACTORY builds it from billing-library one-time offers or subscription pricing phases. Equality
 * and hashing cover all three fields.
 */
package sg.com.selsadex.platform.android.iap.core;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.android.billingclient.api.ProductDetails;

public final class Money {
    /**
     * Micro-units as the billing library reports them: 1,000,000 micros make one unit of currency,
     * so 4990000 is 4.99.
     */
    public final long amountMicros;
    public final String currencyCode;
    public final String formattedPrice;
    public static final MoneyFactory FACTORY = new MoneyFactory(null);

    public Money(String currencyCode, long amountMicros, String formattedPrice) {
        currencyCode.getClass();
        formattedPrice.getClass();
        this.currencyCode = currencyCode;
        this.amountMicros = amountMicros;
        this.formattedPrice = formattedPrice;
    }

    public final long getAmountMicros() {
        return this.amountMicros;
    }

    public final String getCurrencyCode() {
        return this.currencyCode;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Money)) {
            return false;
        } else {
            Money money = (Money)other;
            // Two prices with the same currency and amount but different formatted text are not
            // equal.
            if (!Intrinsics.areEqual(this.currencyCode, money.currencyCode)) {
                return false;
            } else if (this.amountMicros != money.amountMicros) {
                return false;
            } else {
                return Intrinsics.areEqual(this.formattedPrice, money.formattedPrice);
            }
        }
    }

    public int hashCode() {
        int result = this.currencyCode.hashCode();
        // Folds the three field hashes with multiplier 31, in the same order that equals compares
        // them.
        return ((result * 31 + Long.hashCode(this.amountMicros)) * 31 + this.formattedPrice.hashCode());
    }

    public String toString() {
        String currency = this.currencyCode;
        long micros = this.amountMicros;
        String formatted = this.formattedPrice;
        return "Money(currencyCode=" + currency + ", amountMicros=" + micros + ", formattedPrice=" + formatted + ")";
    }

    public static final class MoneyFactory {
        public MoneyFactory() {
        }

        public final Money fromOneTimeDetails(ProductDetails.OneTimePurchaseOfferDetails oneTimeDetails) {
            oneTimeDetails.getClass();
            // requireNonNull throws NullPointerException if the library returns a null currency
            // code or formatted price; the micros value is copied as a plain long.
            return new Money(Objects.requireNonNull(oneTimeDetails.getPriceCurrencyCode()), oneTimeDetails.getPriceAmountMicros(), Objects.requireNonNull(oneTimeDetails.getFormattedPrice()));
        }

        public final Money fromPricingPhase(ProductDetails.PricingPhase pricingPhase) {
            pricingPhase.getClass();
            // Same conversion as fromOneTimeDetails, applied to one phase of a subscription price.
            return new Money(Objects.requireNonNull(pricingPhase.getPriceCurrencyCode()), pricingPhase.getPriceAmountMicros(), Objects.requireNonNull(pricingPhase.getFormattedPrice()));
        }

        public MoneyFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}

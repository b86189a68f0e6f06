/*
 * Describes a product's pricing in one of two forms: a subscription as a list of base plans, or a
 * one-time purchase as a single Money price. Each subtype has a static FACTORY that converts
 * billing-library data. The subscription factory splits the offer list by base plan and hands each
 * group to SubscriptionBasePlanInfo.FACTORY, while the one-time factory hands off to
 * Money.FACTORY. Both subtypes compare and hash by value over their single field.
 */
package sg.com.selsadex.platform.android.iap.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.android.billingclient.api.ProductDetails;

public abstract class ProductInfo {

    public ProductInfo() {
    }

    /**
     * Subclasses call this with a null marker; it just delegates to the no-argument constructor.
     */
    public ProductInfo(DefaultConstructorMarker marker) {
        this();
    }

    public static final class SubscriptionProductInfo extends ProductInfo {
        /**
         * Holds one entry per base plan group that yielded a plan, in the order each base plan id
         * first appeared in the offer list.
         */
        public final List<SubscriptionBasePlanInfo> basePlans;
        public static final SubscriptionProductInfoFactory FACTORY = new SubscriptionProductInfoFactory(null);

        public SubscriptionProductInfo(List<SubscriptionBasePlanInfo> basePlans) {
            super(null);
            basePlans.getClass();
            this.basePlans = basePlans;
        }

        public final List<SubscriptionBasePlanInfo> getBasePlans() {
            return this.basePlans;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof SubscriptionProductInfo)) {
                return false;
            } else if (!Intrinsics.areEqual(this.basePlans, ((SubscriptionProductInfo)other).basePlans)) {
                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            return this.basePlans.hashCode();
        }

        public String toString() {
            return "SubscriptionProductInfo(basePlans=" + this.basePlans + ")";
        }

        public static final class SubscriptionProductInfoFactory {
            public SubscriptionProductInfoFactory() {
            }

            public final SubscriptionProductInfo fromOfferDetails(List offerDetails) {
                offerDetails.getClass();
                // Group the offers by their base plan id, keeping insertion order
                Map offersByBasePlan = new LinkedHashMap();
                // Example: offers A (plan m, no offer id), B (plan m, offer id x) and C (plan y,
                // offer id z) give groups m=[A, B] and y=[C]. Each group keeps the offers'
                // relative order.
                for (Object offer : (Iterable) offerDetails) {
                    String basePlanId = ((ProductDetails.SubscriptionOfferDetails) offer).getBasePlanId();
                    Object group = offersByBasePlan.get(basePlanId);
                    if (group == null) {
                        group = new ArrayList();
                        offersByBasePlan.put(basePlanId, group);
                    }

                    ((List) group).add(offer);
                }

                // Every group shares one base plan id, so the base plan factory's mixed-id check
                // never fires here.
                ArrayList basePlans = new ArrayList();
                for (Map.Entry entry : (Set<Map.Entry>) offersByBasePlan.entrySet()) {
                    List groupedOffers = (List) entry.getValue();
                    SubscriptionBasePlanInfo basePlan = SubscriptionBasePlanInfo.FACTORY.fromOfferDetails(groupedOffers);
                    // A group with no offer lacking an offer id yields null and is dropped. In the
                    // example, y=[C] is dropped and only plan m remains. An empty offer list gives
                    // an empty basePlans.
                    if (basePlan != null) {
                        basePlans.add(basePlan);
                    }
                }

                return new SubscriptionProductInfo(basePlans);
            }

            public SubscriptionProductInfoFactory(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    public static final class OneTimeProductInfo extends ProductInfo {
        public final Money price;
        public static final OneTimeProductInfoFactory FACTORY = new OneTimeProductInfoFactory(null);

        public OneTimeProductInfo(Money price) {
            super(null);
            price.getClass();
            this.price = price;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof OneTimeProductInfo)) {
                return false;
            } else if (!Intrinsics.areEqual(this.price, ((OneTimeProductInfo)other).price)) {
                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            return this.price.hashCode();
        }

        public String toString() {
            return "OneTimePurchaseProductInfo(price=" + this.price + ")";
        }

        public static final class OneTimeProductInfoFactory {
            public OneTimeProductInfoFactory() {
            }

            public final OneTimeProductInfo fromOneTimeDetails(ProductDetails.OneTimePurchaseOfferDetails oneTimeOfferDetails) {
                oneTimeOfferDetails.getClass();
                // Money's factory throws NullPointerException for a null currency code or
                // formatted price, and that exception propagates out of here.
                return new OneTimeProductInfo(Money.FACTORY.fromOneTimeDetails(oneTimeOfferDetails));
            }

            public OneTimeProductInfoFactory(DefaultConstructorMarker marker) {
                this();
            }
        }
    }
}

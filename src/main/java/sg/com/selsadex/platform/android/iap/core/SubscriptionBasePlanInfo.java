/*
 * Builds one subscription base plan from the billing-library offers that share its base plan id.
 * The factory checks that the list names exactly one base plan id. It treats the first offer
 * without an offer id as the plan itself and every offer with an id as a special offer. Pricing
 * phases are mapped through BillingPhase.Companion and special offers through
 * SubscriptionOfferInfo.FACTORY. The resulting value object compares and hashes by all four
 * fields.
 */
package sg.com.selsadex.platform.android.iap.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.Pair;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import com.android.billingclient.api.ProductDetails;

public final class SubscriptionBasePlanInfo {
    /**
     * Pricing phases of the plain base plan offer, kept in the library's order.
     */
    public final List<BillingPhase> billingPhases;
    /**
     * The offer token of the plain base plan offer, not of any special offer.
     */
    public final String token;
    public final String basePlanId;
    /**
     * Special offers of this plan, in the order they appeared in the input; empty when the plan
     * has none.
     */
    public final List<SubscriptionOfferInfo> offers;
    public static final SubscriptionBasePlanInfoFactory FACTORY = new SubscriptionBasePlanInfoFactory(null);

    public SubscriptionBasePlanInfo(String token, String basePlanId, List<SubscriptionOfferInfo> offers, List<BillingPhase> billingPhases) {
        // All four arguments must be non-null; each getClass call throws NullPointerException
        // otherwise.
        token.getClass();
        basePlanId.getClass();
        offers.getClass();
        billingPhases.getClass();
        this.token = token;
        this.basePlanId = basePlanId;
        this.offers = offers;
        this.billingPhases = billingPhases;
    }

    public final List<BillingPhase> getBillingPhases() {
        return this.billingPhases;
    }

    public final List<SubscriptionOfferInfo> getOffers() {
        return this.offers;
    }

    public final String getToken() {
        return this.token;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SubscriptionBasePlanInfo)) {
            return false;
        } else {
            SubscriptionBasePlanInfo info = (SubscriptionBasePlanInfo)other;
            if (!Intrinsics.areEqual(this.token, info.token)) {
                return false;
            } else if (!Intrinsics.areEqual(this.basePlanId, info.basePlanId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.offers, info.offers)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.billingPhases, info.billingPhases);
            }
        }
    }

    public int hashCode() {
        return ((this.token.hashCode() * 31 + this.basePlanId.hashCode()) * 31 + this.offers.hashCode()) * 31 + this.billingPhases.hashCode();
    }

    public String toString() {
        String token = this.token;
        String basePlanId = this.basePlanId;
        List offers = this.offers;
        List billingPhases = this.billingPhases;
        return "SubscriptionBasePlanInfo(token=" + token + ", basePlanId=" + basePlanId + ", offers=" + offers + ", billingPhases=" + billingPhases + ")";
    }

    public static final class SubscriptionBasePlanInfoFactory {
        public SubscriptionBasePlanInfoFactory() {
        }

        public final SubscriptionBasePlanInfo fromOfferDetails(List offerDetails) {
            offerDetails.getClass();
            // An empty list yields null rather than an exception, as does a list with no plain
            // offer further down.
            if (offerDetails.isEmpty()) {
                return null;
            } else {
                Iterable allOffers = (Iterable) offerDetails;
                HashSet seenBasePlanIds = new HashSet();
                ArrayList distinctBasePlanOffers = new ArrayList();

                for (Object offer : allOffers) {
                    String basePlanId = ((ProductDetails.SubscriptionOfferDetails) offer).getBasePlanId();
                    // add returns false for an id already seen, so only the first offer of each
                    // base plan id is kept; only the size of this list is used afterwards.
                    if (seenBasePlanIds.add(basePlanId)) {
                        distinctBasePlanOffers.add(offer);
                    }
                }

                // Example: [monthly, monthly with trial] gives one distinct id and continues,
                // while [monthly, yearly] gives two and throws IllegalArgumentException.
                if (distinctBasePlanOffers.size() == 1) {
                    // Offers without an offer id describe the base plan itself
                    ArrayList basePlanOffers = new ArrayList();
                    ArrayList specialOffers = new ArrayList();

                    // Partitions the full input, not the distinct list, so every special offer of
                    // the plan is kept.
                    for (Object offer : allOffers) {
                        if (((ProductDetails.SubscriptionOfferDetails) offer).getOfferId() == null) {
                            basePlanOffers.add(offer);
                        } else {
                            specialOffers.add(offer);
                        }
                    }

                    Pair partitioned = new Pair((List) basePlanOffers, (List) specialOffers);
                    List plainOffers = (List) partitioned.getFirst();
                    List discountOffers = (List) partitioned.getSecond();
                    // If several offers lack an offer id, only the first is used and the rest are
                    // ignored.
                    ProductDetails.SubscriptionOfferDetails basePlan = (ProductDetails.SubscriptionOfferDetails) CollectionsKt.firstOrNull(plainOffers);
                    if (basePlan != null) {
                        String token = basePlan.getOfferToken();
                        // Token and base plan id are null-checked and throw NullPointerException
                        // if the library left either out.
                        token.getClass();
                        String basePlanId = basePlan.getBasePlanId();
                        basePlanId.getClass();
                        Iterable discountOfferItems = (Iterable) discountOffers;
                        ArrayList offers = new ArrayList(discountOffers.size());

                        for (Object offer : discountOfferItems) {
                            // Every offer here has a non-null offer id, so SubscriptionOfferInfo's
                            // null-id exception is not reached on this path.
                            offers.add(SubscriptionOfferInfo.FACTORY.fromOfferDetails((ProductDetails.SubscriptionOfferDetails) offer));
                        }

                        List phaseList = basePlan.getPricingPhases().getPricingPhaseList();
                        phaseList.getClass();
                        Iterable phases = (Iterable) phaseList;
                        BillingPhase.Companion billingPhaseFactory = BillingPhase.Companion;
                        ArrayList billingPhases = new ArrayList(phaseList.size());

                        for (Object phase : phases) {
                            // Phases are converted one by one in list order, into a list sized to
                            // the phase count up front.
                            billingPhases.add(billingPhaseFactory.fromPricePhase((ProductDetails.PricingPhase) phase));
                        }

                        // Example: P (monthly, no offer id) and T (monthly, offer id trial) give
                        // token and phases from P and one SubscriptionOfferInfo built from T.
                        return new SubscriptionBasePlanInfo(token, basePlanId, offers, billingPhases);
                    } else {
                        return null;
                    }
                } else {
                    throw new IllegalArgumentException("All offer details must have the same base plan id in a SubscriptionBasePlanInfo");
                }
            }
        }

        public SubscriptionBasePlanInfoFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}

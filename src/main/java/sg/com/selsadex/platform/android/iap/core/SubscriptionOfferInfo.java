/*
 * Describes one special subscription offer, meaning one that carries an offer id, with its token,
 * offer id, base plan id and pricing phases. The factory copies these from a billing-library
 * offer, converting each pricing phase through BillingPhase.Companion. It refuses offers without
 * an offer id. equals and hashCode cover all four fields.
 */
package sg.com.selsadex.platform.android.iap.core;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.android.billingclient.api.ProductDetails;

public final class SubscriptionOfferInfo {
    /**
     * Pricing phases of this offer, in the order the library lists them.
     */
    public final List<BillingPhase> billingPhases;
    public final String token;
    public final String offerId;
    public final String basePlanId;
    public static final SubscriptionOfferInfoFactory FACTORY = new SubscriptionOfferInfoFactory(null);

    public SubscriptionOfferInfo(String token, String offerId, String basePlanId, List<BillingPhase> billingPhases) {
        // The offer id may not be null here; each getClass call throws NullPointerException on a
        // null argument.
        token.getClass();
        offerId.getClass();
        basePlanId.getClass();
        billingPhases.getClass();
        this.token = token;
        this.offerId = offerId;
        this.basePlanId = basePlanId;
        this.billingPhases = billingPhases;
    }

    public final List<BillingPhase> getBillingPhases() {
        return this.billingPhases;
    }

    public final String getToken() {
        return this.token;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SubscriptionOfferInfo)) {
            return false;
        } else {
            SubscriptionOfferInfo info = (SubscriptionOfferInfo)other;
            if (!Intrinsics.areEqual(this.token, info.token)) {
                return false;
            } else if (!Intrinsics.areEqual(this.offerId, info.offerId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.basePlanId, info.basePlanId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.billingPhases, info.billingPhases);
            }
        }
    }

    public int hashCode() {
        // Combines the four field hashes with multiplier 31, in the order equals checks them.
        return ((this.token.hashCode() * 31 + this.offerId.hashCode()) * 31 + this.basePlanId.hashCode()) * 31 + this.billingPhases.hashCode();
    }

    public String toString() {
        String token = this.token;
        String offerId = this.offerId;
        String basePlanId = this.basePlanId;
        List billingPhases = this.billingPhases;
        return "SubscriptionOfferInfo(token=" + token + ", offerId=" + offerId + ", basePlanId=" + basePlanId + ", billingPhases=" + billingPhases + ")";
    }

    public static final class SubscriptionOfferInfoFactory {
        public SubscriptionOfferInfoFactory() {
        }

        public final SubscriptionOfferInfo fromOfferDetails(ProductDetails.SubscriptionOfferDetails offerDetails) {
            offerDetails.getClass();
            String offerId = offerDetails.getOfferId();
            // A null offer id marks details that describe a plain base plan, which this type does
            // not represent, so that case throws IllegalArgumentException below.
            if (offerId != null) {
                String token = offerDetails.getOfferToken();
                // Token and base plan id must be present; a null from the library throws
                // NullPointerException here.
                token.getClass();
                String basePlanId = offerDetails.getBasePlanId();
                basePlanId.getClass();
                List phaseList = offerDetails.getPricingPhases().getPricingPhaseList();
                phaseList.getClass();
                Iterable phases = (Iterable) phaseList;
                BillingPhase.Companion billingPhaseFactory = BillingPhase.Companion;
                // Sized to the phase count. Each phase is converted in order, so index i of
                // billingPhases matches index i of the library's phase list.
                ArrayList billingPhases = new ArrayList(phaseList.size());

                for (Object phase : phases) {
                    billingPhases.add(billingPhaseFactory.fromPricePhase((ProductDetails.PricingPhase) phase));
                }

                // The offer id passed in is the non-null value checked above.
                return new SubscriptionOfferInfo(token, offerId, basePlanId, billingPhases);
            } else {
                throw new IllegalArgumentException("Offer id for SubscriptionOfferInfo must not be null!");
            }
        }

        public SubscriptionOfferInfoFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}

package sg.com.selsadex.platform.android.iaplinker.linkflow;

import java.util.List;

import sg.com.selsadex.platform.android.iap.core.IdpfPromptType;
import sg.com.selsadex.platform.android.iap.core.Purchase;

import androidx.activity.ComponentActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import sg.com.selsadex.platform.android.iaplinker.config.IAPScreenParameters;

/**
 * execute takes a Continuation and returns Object, so the returned value may be a suspension
 * marker rather than the flow's result.
 */
public interface LinkFlow {
    Object execute(ComponentActivity activity, LinkFlowParameters linkFlowParameters, IAPScreenParameters callback, Continuation<? super Unit> continuation);

    /**
     * Immutable inputs for one run. Every field except subscriberType is dereferenced in hashCode,
     * so all must be non-null before hashing.
     */
    public final class LinkFlowParameters {
        public final String aoVisitorId;
        public final String jwtToken;
        public final IdpfPromptType promptType;
        public final String providerType;
        public final String serviceFlags;
        public final int subscriberType;
        public final String userType;
        public final List<Purchase> verifiedPurchases;
        public final String visitorCategory;

        public LinkFlowParameters(String jwtToken, String aoVisitorId, String userType, String visitorCategory, String serviceFlags, String providerType, int subscriberType, IdpfPromptType promptType, List<Purchase> verifiedPurchases) {
            this.jwtToken = jwtToken;
            this.aoVisitorId = aoVisitorId;
            this.userType = userType;
            this.visitorCategory = visitorCategory;
            this.serviceFlags = serviceFlags;
            this.providerType = providerType;
            this.subscriberType = subscriberType;
            this.promptType = promptType;
            this.verifiedPurchases = verifiedPurchases;
        }

        public final String getAoVisitorId() {
            return this.aoVisitorId;
        }

        public final String getJwtToken() {
            return this.jwtToken;
        }

        public final IdpfPromptType getPromptType() {
            return this.promptType;
        }

        public final String getProviderType() {
            return this.providerType;
        }

        public final String getServiceFlags() {
            return this.serviceFlags;
        }

        public final int getSubscriberType() {
            return this.subscriberType;
        }

        public final String getUserType() {
            return this.userType;
        }

        public final List<Purchase> getVerifiedPurchases() {
            return this.verifiedPurchases;
        }

        public final String getVisitorCategory() {
            return this.visitorCategory;
        }

        public String toString() {
            return "LinkFlowParameters(jwtToken=" + this.jwtToken + ", aoVisitorId=" + this.aoVisitorId + ", userType=" + this.userType + ", visitorCategory=" + this.visitorCategory + ", serviceFlags=" + this.serviceFlags + ", providerType=" + this.providerType + ", subscriberType=" + this.subscriberType + ", promptType=" + this.promptType + ", verifiedPurchases=" + this.verifiedPurchases + ")";
        }

        public int hashCode() {
            // Fields fold in constructor order with multiplier 31, e.g. two fields give (h1 * 31)
            // + h2. Reordering changes hash values but not equality.
            return (((((((((((((((this.jwtToken.hashCode() * 31) + this.aoVisitorId.hashCode()) * 31) + this.userType.hashCode()) * 31) + this.visitorCategory.hashCode()) * 31) + this.serviceFlags.hashCode()) * 31) + this.providerType.hashCode()) * 31) + Integer.hashCode(this.subscriberType)) * 31) + this.promptType.hashCode()) * 31) + this.verifiedPurchases.hashCode();
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof LinkFlowParameters)) {
                return false;
            }
            // Strings and the purchase list compare by value, promptType by reference and
            // subscriberType as an int.
            if (!Intrinsics.areEqual(this.jwtToken, ((LinkFlowParameters) other).jwtToken)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.aoVisitorId, ((LinkFlowParameters) other).aoVisitorId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.userType, ((LinkFlowParameters) other).userType)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.visitorCategory, ((LinkFlowParameters) other).visitorCategory)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.serviceFlags, ((LinkFlowParameters) other).serviceFlags)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.providerType, ((LinkFlowParameters) other).providerType)) {
                return false;
            }
            if (this.subscriberType != ((LinkFlowParameters) other).subscriberType) {
                return false;
            }
            if (this.promptType != ((LinkFlowParameters) other).promptType) {
                return false;
            }
            // List equality needs the same elements in the same order.
            return Intrinsics.areEqual(this.verifiedPurchases, ((LinkFlowParameters) other).verifiedPurchases);
        }
    }
}

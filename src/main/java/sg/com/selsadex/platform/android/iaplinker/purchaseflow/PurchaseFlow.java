package sg.com.selsadex.platform.android.iaplinker.purchaseflow;

import androidx.activity.ComponentActivity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import sg.com.selsadex.platform.android.iaplinker.config.IAPScreenParameters;
import sg.com.selsadex.platform.android.iaplinker.core.LinkPurchaseFlowResult;

public interface PurchaseFlow {
    Object execute(ComponentActivity activity, PurchaseFlowParameters purchaseFlowParameters, IAPScreenParameters callback, Continuation<? super LinkPurchaseFlowResult> continuation);

    /**
     * Only subscriptionToken may be null. hashCode maps a null token to 0, while a null productId
     * would throw.
     */
    public final class PurchaseFlowParameters {
        public final String productId;
        public final String subscriptionToken;

        public PurchaseFlowParameters(String productId, String subscriptionToken) {
            this.productId = productId;
            this.subscriptionToken = subscriptionToken;
        }

        public final String getProductId() {
            return this.productId;
        }

        public final String getSubscriptionToken() {
            return this.subscriptionToken;
        }

        public String toString() {
            return "PurchaseFlowParameters(productId=" + this.productId + ", subscriptionToken=" + this.subscriptionToken + ")";
        }

        public int hashCode() {
            int result = this.productId.hashCode();
            // Example: a productId hash of 5 and a null token give 5 * 31 + 0 = 155.
            return (result * 31) + (this.subscriptionToken == null ? 0 : this.subscriptionToken.hashCode());
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PurchaseFlowParameters)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.productId, ((PurchaseFlowParameters) other).productId)) {
                return false;
            }
            // Two null tokens compare equal, matching their shared hash of 0.
            return Intrinsics.areEqual(this.subscriptionToken, ((PurchaseFlowParameters) other).subscriptionToken);
        }
    }
}

/*
 * Wraps a push-type SubscriptionModel, with the no-argument constructor filling it from a shared
 * static factory that builds a fresh default model on each call.
 */
package unnamed;

import com.onesignal.user.internal.subscriptions.SubscriptionModel;
import com.onesignal.user.internal.subscriptions.SubscriptionType;

public final class PushSubscriptionState extends SubscriptionModelWrapper {
    public static final ModelFactory factory = new ModelFactory(null);

    public PushSubscriptionState() {
        super(factory.createDefaultModel());
    }

    public static final class ModelFactory {
        private ModelFactory() {
        }

        /**
         * The marker argument is ignored; it only chains to the private constructor, which the
         * static field reaches by passing null.
         */
        public ModelFactory(ConstructorMarker marker) {
            this();
        }

        // Placeholder push subscription: empty strings, not opted in.
        public final SubscriptionModel createDefaultModel() {
            SubscriptionModel subscriptionModel = new SubscriptionModel();
            subscriptionModel.w0("");
            subscriptionModel.setType(SubscriptionType.PUSH);
            subscriptionModel.c1(false);
            subscriptionModel.Y0("");
            return subscriptionModel;
        }
    }
}

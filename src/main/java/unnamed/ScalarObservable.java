/*
 * Wraps one value: each subscriber receives a ScalarSubscription carrying it, and call() returns
 * it directly, so callers can read it without subscribing.
 */
package unnamed;

import io.reactivex.internal.subscriptions.ScalarSubscription;

/**
 * Emits a single fixed value.
 */
public final class ScalarObservable extends BaseFlowable implements ObjectCallable {

    public final Object value;

    public ScalarObservable(Object value) {
        this.value = value;
    }

    @Override
    public void subscribeActual(FlowSubscriber s) {
        s.onSubscribe(new ScalarSubscription<>(s, value));
    }

    @Override
    public Object call() {
        return value;
    }
}

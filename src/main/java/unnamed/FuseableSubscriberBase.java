/*
 * Base for a subscriber sitting between an upstream subscription and a downstream subscriber,
 * handing itself downstream as that subscriber's subscription. Requests, cancellation and queue
 * access forward upstream, while the done flag makes sure downstream sees at most one of
 * onComplete or onError.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public abstract class FuseableSubscriberBase implements FlowSubscriber, FusedQueueSubscription {
    public UpstreamSubscription upstream;
    public FusedQueueSubscription queueSubscription;
    public boolean done;
    public int sourceMode;
    public final FlowSubscriber downstream;

    public FuseableSubscriberBase(FlowSubscriber downstream) {
        this.downstream = downstream;
    }

    public void afterSubscribe() {}

    public boolean shouldEmit() {
        return true;
    }

    @Override
    public final void onSubscribe(UpstreamSubscription subscription) {
        // The subscription is stored only when SubscriptionHelper.k returns true; otherwise
        // nothing else in this method runs.
        if (SubscriptionHelper.k(this.upstream, subscription)) {
            this.upstream = subscription;
            if (subscription instanceof FusedQueueSubscription) {
                this.queueSubscription = (FusedQueueSubscription) subscription;
            }
            // Subclasses can stop forwarding through shouldEmit; afterSubscribe runs only after
            // downstream has received this object.
            if (shouldEmit()) {
                this.downstream.onSubscribe(this);
                afterSubscribe();
            }
        }
    }

    @Override
    public void cancel() {
        this.upstream.cancel();
    }

    @Override
    public void clear() {
        this.queueSubscription.clear();
    }

    /**
     * Fatal errors are rethrown before anything else; otherwise upstream is cancelled first and
     * the error goes through onError, so the done guard still applies.
     */
    public final void failWith(Throwable throwable) {
        FatalErrors.throwIfFatal(throwable);
        this.upstream.cancel();
        onError(throwable);
    }

    public final int requestFusion(int requestedMode) {
        Fuseable queue = this.queueSubscription;
        // A mode with bit value 4 set gets 0 without asking upstream: requestedMode 3 asks
        // upstream and, if it answers 1, stores sourceMode 1 and returns 1, but requestedMode 7
        // returns 0 at once.
        if (queue != null && (requestedMode & 4) == 0) {
            int fusionMode = queue.requestFusion(requestedMode);
            if (fusionMode != 0) {
                this.sourceMode = fusionMode;
            }
            return fusionMode;
        }
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return this.queueSubscription.isEmpty();
    }

    @Override
    public final boolean offer(Object o) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void onComplete() {
        if (this.done) {
            return;
        }
        this.done = true;
        this.downstream.onComplete();
    }

    @Override
    public void onError(Throwable throwable) {
        if (this.done) {
            ErrorHooks.reportUndeliverable(throwable);
        } else {
            this.done = true;
            this.downstream.onError(throwable);
        }
    }

    @Override
    public void request(long requested) {
        this.upstream.request(requested);
    }
}

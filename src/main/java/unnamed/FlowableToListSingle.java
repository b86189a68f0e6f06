/*
 * Collects every item a Flowable emits into one collection and hands it to a SingleObserver when
 * the source completes. subscribeActual builds the collection from the supplier, then subscribes a
 * ToListSubscriber. That subscriber requests all items, adds each one to the collection, and calls
 * onSuccess or onError once the source ends. fuseToFlowable offers the same operation as a
 * Flowable instead.
 */
package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.operators.flowable.FlowableToList;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.ArrayListSupplier;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class FlowableToListSingle<T, U extends Collection<? super T>> 
extends Single<U> implements FuseToFlowable<U> {
    
    public final Flowable<T> source;
    
    public final Callable<U> collectionSupplier;

    public FlowableToListSingle(Flowable<T> source) {
        // Defaults to an ArrayList supplier, so each subscription gets a fresh list.
        this(source, ArrayListSupplier.asCallable());
    }

    public FlowableToListSingle(Flowable<T> source, Callable<U> collectionSupplier) {
        this.source = source;
        this.collectionSupplier = collectionSupplier;
    }

    @Override
    public void subscribeActual(SingleObserver<? super U> observer) {
        U newList = null;
        try {
            // A new collection is made for each subscriber, so separate subscriptions never share
            // results. A null or throwing supplier ends here with onError, before the source is
            // ever subscribed.
            newList = ObjectHelper.requireNonNull(collectionSupplier.call(), "The collectionSupplier returned a null collection. Null values are generally not allowed in 2.x operators and sources.");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }
        
        source.subscribe(new ToListSubscriber<T, U>(observer, newList));
    }
    
    @Override
    public Flowable<U> fuseToFlowable() {
        return RxJavaPlugins.onAssembly(new FlowableToList<T, U>(source, collectionSupplier));
    }
    
    public static final class ToListSubscriber<T, U extends Collection<? super T>> 
    implements FlowableSubscriber<T>, Disposable {
        
        public U collection;
        
        public final SingleObserver<? super U> downstream;
        
        public Subscription subscription;

        public ToListSubscriber(SingleObserver<? super U> observer, U collection) {
            this.downstream = observer;
            this.collection = collection;
        }

        @Override
        public void dispose() {
            subscription.cancel();
            subscription = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return subscription == SubscriptionHelper.CANCELLED;
        }
        
        @Override
        public void onSubscribe(Subscription s) {
            // validate rejects a second subscription by cancelling it, so the first upstream is
            // kept.
            if (SubscriptionHelper.validate(this.subscription, s)) {
                this.subscription = s;
                
                downstream.onSubscribe(this);
                
                // Requests an unbounded number of items, because nothing is emitted downstream
                // until completion.
                s.request(Long.MAX_VALUE);
            }
        }
        
        @Override
        public void onNext(T t) {
            collection.add(t);
        }
        
        @Override
        public void onError(Throwable t) {
            // Dropping the collection releases the partial items, and marking the subscription
            // cancelled makes isDisposed report true.
            collection = null;
            subscription = SubscriptionHelper.CANCELLED;
            
            downstream.onError(t);
        }
        
        @Override
        public void onComplete() {
            // Marking the subscription cancelled before onSuccess means isDisposed reports true
            // once the result is delivered.
            subscription = SubscriptionHelper.CANCELLED;
            
            downstream.onSuccess(collection);
        }
    }
}

/*
 * Wraps a Maybe-style source so that user callbacks run alongside each signal: subscribe, success,
 * error, completion, disposal and after termination. subscribeActual subscribes the delegate with
 * a PeekObserver, which sits between the source and the downstream, runs the parent's callback and
 * then forwards the signal. The observer's upstream field also serves as its terminal state. Once
 * it holds DISPOSED, later success or completion signals are dropped and late errors go to
 * ErrorReporter. A callback that throws on success or completion turns that signal into an error.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class MaybePeek extends ProxyItem {
    public final RunnableAction onAfterTerminate;
    public final RunnableAction onComplete;
    public final RunnableAction onDispose;
    public final ValueConsumer onError;
    public final ValueConsumer onSubscribe;
    public final ValueConsumer onSuccess;

    public MaybePeek(SourceItem delegate,
                     ValueConsumer onSubscribe,
                     ValueConsumer onSuccess,
                     ValueConsumer onError,
                     RunnableAction onComplete,
                     RunnableAction onAfterTerminate,
                     RunnableAction onDispose) {
        super(delegate);
        this.onSubscribe = onSubscribe;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onAfterTerminate = onAfterTerminate;
        this.onDispose = onDispose;
    }

    @Override
    public void subscribeActual(ResultObserver observer) {
        this.delegate.subscribe(new PeekObserver(observer, this));
    }

    public static final class PeekObserver implements ResultObserver, ResourceHandle2 {
        public final ResultObserver downstream;
        public final MaybePeek parent;
        public ResourceHandle2 upstream;

        public PeekObserver(ResultObserver observer, MaybePeek parent) {
            this.downstream = observer;
            this.parent = parent;
        }

        @Override
        public void onSubscribe(ResourceHandle2 d) {
            // validate returns false, after disposing d, when upstream is already set, so the
            // subscribe callback runs at most once for each observer.
            if (DisposableHelper.validate(this.upstream, d)) {
                try {
                    this.parent.onSubscribe.accept(d);
                } catch (Throwable ex) {
                    FatalErrors.check(ex);
                    // If the subscribe callback throws, the source is disposed and marked
                    // DISPOSED. EmptyDisposable.error then hands the downstream an empty
                    // disposable followed by the error, so the downstream still sees onSubscribe
                    // before onError.
                    d.dispose();
                    this.upstream = DisposableHelper.DISPOSED;
                    EmptyDisposable.error(ex, this.downstream);
                    return;
                }
                this.upstream = d;
                // The downstream receives this observer rather than d, so its dispose calls pass
                // through the onDispose callback.
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object t) {
            DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
            ResourceHandle2 d = this.upstream;
            if (d != disposableHelper) {
                try {
                    this.parent.onSuccess.accept(t);
                } catch (Throwable ex) {
                    FatalErrors.check(ex);
                    handleError(ex);
                    return;
                }
                // The observer is marked terminated before the value is forwarded, so any later
                // signal from the source is ignored. onAfterTerminate runs only after the
                // downstream has seen the value.
                this.upstream = disposableHelper;
                this.downstream.onSuccess(t);
                runAfterTerminate();
            }
        }

        @Override
        public void onError(Throwable e) {
            // An error that arrives after termination is reported rather than forwarded, because
            // the downstream has already received a terminal signal.
            if (this.upstream == DisposableHelper.DISPOSED) {
                ErrorReporter.report(e);
            } else {
                handleError(e);
            }
        }

        public void handleError(Throwable e) {
            try {
                this.parent.onError.accept(e);
            } catch (Throwable ex) {
                FatalErrors.check(ex);
                // If the error callback itself throws, both throwables go downstream together as
                // one CompositeException, with the original error first.
                e = new CompositeException(e, ex);
            }
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(e);
            runAfterTerminate();
        }

        @Override
        public void onComplete() {
            DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
            ResourceHandle2 d = this.upstream;
            if (d != disposableHelper) {
                try {
                    this.parent.onComplete.run();
                } catch (Throwable ex) {
                    FatalErrors.check(ex);
                    handleError(ex);
                    return;
                }
                this.upstream = disposableHelper;
                this.downstream.onComplete();
                runAfterTerminate();
            }
        }

        @Override
        public void dispose() {
            try {
                this.parent.onDispose.run();
            } catch (Throwable ex) {
                FatalErrors.check(ex);
                ErrorReporter.report(ex);
            }
            // The onDispose callback runs before the upstream is disposed. A throw from it is
            // reported and does not stop the disposal.
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        public void runAfterTerminate() {
            try {
                this.parent.onAfterTerminate.run();
            } catch (Throwable ex) {
                FatalErrors.check(ex);
                ErrorReporter.report(ex);
            }
        }
    }
}

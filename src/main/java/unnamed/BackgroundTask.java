/*
 * Runs a Callable on the runOn executor and hands its result, or the Throwable it threw, to the
 * deliverOn executor, where a flag shared with the returned handle can silence delivery. Both
 * executors default to running inline on the calling thread, so if runOn and deliverOn are never
 * set, subscribe runs the work and the callback before it returns.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Work run on one executor whose result (or failure) is delivered on another; the handle of
 * subscribe drops the delivery once disposed.
 */
public final class BackgroundTask<T> {
    private final Callable<T> work;
    private Executor runOn = Runnable::run;
    private Executor deliverOn = Runnable::run;

    private BackgroundTask(Callable<T> work) {
        this.work = work;
    }

    public static <T> BackgroundTask<T> fromCallable(Callable<T> work) {
        return new BackgroundTask<>(work);
    }

    public BackgroundTask<T> runOn(Executor executor) {
        runOn = executor;
        return this;
    }

    public BackgroundTask<T> deliverOn(Executor executor) {
        deliverOn = executor;
        return this;
    }

    public ResourceHandle2 subscribe(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        // A one-element array lets the two delivery lambdas and the anonymous handle share one
        // mutable flag.
        final boolean[] disposed = {false};
        ResourceHandle2 handle = new ResourceHandle2() {
            @Override
            public boolean isDisposed() {
                return disposed[0];
            }

            @Override
            public void dispose() {
                disposed[0] = true;
            }
        };
        // The flag is read only when a callback is about to run. Disposing never stops the
        // callable, which always runs to completion, and it only drops the callback.
        runOn.execute(() -> {
            T result;
            // Any Throwable from the work is routed to onError, Errors included. An exception
            // thrown by onSuccess happens outside this try, so it is never passed to onError.
            try {
                result = work.call();
            } catch (Throwable t) {
                deliverOn.execute(() -> {
                    if (!disposed[0]) onError.accept(t);
                });
                return;
            }
            deliverOn.execute(() -> {
                if (!disposed[0]) onSuccess.accept(result);
            });
        });
        return handle;
    }
}

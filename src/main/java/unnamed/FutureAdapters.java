/*
 * Wraps a synchronous Supplier as a ListenableFuture. asListenableFuture creates the future
 * through CallbackToFutureAdapter, startAsync submits the work to the given executor, and
 * completeWith runs the block and completes the future with its value or its thrown error. The
 * completer's cancellation listener sets a shared AtomicBoolean, so a future cancelled before the
 * task starts skips the block entirely.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.DirectExecutor;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FutureAdapters {
    public static final ListenableFuture toListenableFuture(Executor executor, Supplier block) {
        return asListenableFuture(executor, block);
    }

    public static final ListenableFuture asListenableFuture(Executor executor, final Supplier block) {
        ListenableFuture future = CallbackToFutureAdapter.getFuture(completer -> startAsync(executor, block, completer));
        future.getClass();
        return future;
    }

    public static Unit startAsync(final Executor executor, final Supplier block, final CallbackToFutureAdapter.Completer completer) {
        completer.getClass();
        final AtomicBoolean cancelled = new AtomicBoolean(false);
        // The listener runs on DirectExecutor, so the flag is set on whichever thread performs the
        // cancellation.
        completer.addCancellationListener(() -> markCancelled(cancelled), DirectExecutor.INSTANCE);
        Runnable runnable = new Runnable() {
            public final void run() {
                FutureAdapters.completeWith(cancelled, completer, block);
            }
        };
        executor.execute(runnable);
        return Unit.INSTANCE;
    }

    public static void markCancelled(AtomicBoolean cancelled) {
        cancelled.set(true);
    }

    public static void completeWith(AtomicBoolean cancelled, CallbackToFutureAdapter.Completer completer, Supplier block) {
        // The flag is checked only once, before invoking; a cancellation that arrives while the
        // block runs does not stop it.
        if (cancelled.get()) {
            return;
        }
        try {
            completer.set(block.invoke());
        } catch (Throwable th) {
            completer.setException(th);
        }
    }
}

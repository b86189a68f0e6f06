/*
 * Marks a continuation as completed by cancellation, carrying either the given cause or a default
 * CancellationException, and lets one caller claim the resume by flipping an atomic flag from 0 to
 * 1.
 */
package unnamed;

import kotlinx.coroutines.CompletedExceptionally;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CancelledContinuation extends CompletedExceptionally {

    /**
     * The updater binds to the field by its exact name string, so renaming _resumed$volatile makes
     * class initialization fail.
     */
    public static final AtomicIntegerFieldUpdater resumedUpdater = AtomicIntegerFieldUpdater.newUpdater(CancelledContinuation.class,
            "_resumed$volatile");

    private volatile int _resumed$volatile;

    public CancelledContinuation(
            Continuation continuation,
            Throwable cause,
            boolean handled) {
        // With a null cause the exception message embeds the continuation's toString output.
        super(
                cause == null
                        ? new CancellationException("Continuation " + continuation + " was cancelled normally")
                        : cause,
                handled);
    }

    public static final AtomicIntegerFieldUpdater getResumedUpdater() {
        return resumedUpdater;
    }

    /**
     * Returns true only for the first call; the flag then stays 1, so every later compareAndSet
     * from 0 fails.
     */
    public final boolean markResumed() {
        return getResumedUpdater().compareAndSet(this, 0, 1);
    }


}

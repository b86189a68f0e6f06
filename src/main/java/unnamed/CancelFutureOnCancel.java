/*
 * Wraps a Future so that the d callback cancels it with cancel(false), which does not interrupt a
 * task already running.
 */
package unnamed;

import java.util.concurrent.Future;

public final class CancelFutureOnCancel implements kotlinx.coroutines.b {
    public final Future<?> future;

    public CancelFutureOnCancel(Future<?> future) {
        this.future = future;
    }

    @Override
    public void d(Throwable cause) {
        this.future.cancel(false);
    }

    @Override
    public String toString() {
        return "CancelFutureOnCancel[" + this.future + ']';
    }
}

/*
 * Waits for a signal on a shared channel. awaitSignal passes a coroutine continuation to the
 * channel. waitForSignal calls the channel directly, turns a failed result into an Exception
 * carrying the result's cause, and rethrows it through sneakyThrow without a throws clause.
 */
package unnamed;

public final class Waiter {
    public final Channel channel = Channels.Channel$default(-1, null, null, 6, null);

    public final Object awaitSignal(Continuation continuation) {
        return this.channel.d(continuation);
    }

    public final void waitForSignal() {
        try {
            Object objE = this.channel.e(null);
            if (kotlinx.coroutines.channels.a.i(objE)) {
                throw new Exception("Waiter.wait failed", kotlinx.coroutines.channels.a.e(objE));
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows the throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

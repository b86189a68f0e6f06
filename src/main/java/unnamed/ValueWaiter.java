/*
 * Passes values through a single channel: receive delegates to the channel with the caller's
 * continuation, and waitForValue offers a value without suspending.
 */
package unnamed;

public class ValueWaiter {

    public final Channel2 channel = ChannelFactory.create(-1, null, null, 6, null);

    public final Object receive(Continuation continuation) {
        return this.channel.receive(continuation);
    }

    public final void waitForValue(Object value) {
        try {
            Object future = this.channel.trySend(value);
            // If the check on the trySend result is true, an Exception carrying the result's
            // throwable is thrown; the catch rethrows it, and anything else trySend throws,
            // unchecked via sneakyThrow.
            boolean failure = kotlinx.coroutines.channels.a.i(future);
            if (failure) {
                Throwable exception1 = kotlinx.coroutines.channels.a.e(future);
                throw new Exception("WaiterWithValue.wait failed", exception1);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

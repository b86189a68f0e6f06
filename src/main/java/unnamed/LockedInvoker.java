/*
 * Runs a block while holding this instance's monitor, then returns the block's result.
 */
package unnamed;

public final class LockedInvoker {
    public final Object runLocked(Thunk block) {
        Object invoke;
        synchronized (this) {
            invoke = block.invoke();
        }
        return invoke;
    }
}

/*
 * Captures the constructing thread and hands out its value only on that same thread. Any other
 * thread reaching getValue goes to StateErrors.throwIllegalState.
 */
package unnamed;

public class ThreadConfined {

    public final Thread owner;
    public final Object value;

    public ThreadConfined(Object value) {
        this.owner = Thread.currentThread();
        this.value = value;
    }

    public boolean isOwnerThread() {
        return this.owner == Thread.currentThread();
    }

    public Object getValue() {
        if (isOwnerThread()) {
            return this.value;
        }
        StateErrors.throwIllegalState("No value in this thread (hasValue should be checked before)");
        // Reached only if throwIllegalState returns normally.
        return null;
    }
}

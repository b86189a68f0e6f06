/*
 * Creates a new ThreadLocal on every call; its get returns null until set.
 */
package unnamed;

import kotlinx.coroutines.internal.ThreadLocalKey;

public abstract class ThreadLocalFactory {
    public static final ThreadLocal newThreadLocal(ThreadLocalKey factory) {
        return (ThreadLocal)(new ThreadLocal());
    }
}

/*
 * Pairs a value with a ThreadLocal in a new BoundThreadLocal element handler.
 */
package unnamed;

public abstract class ThreadLocalBinder {
    public static final ElementHandler bindThreadLocal(ThreadLocal threadLocal, Object value) {
        return new BoundThreadLocal(value, threadLocal);
    }
}

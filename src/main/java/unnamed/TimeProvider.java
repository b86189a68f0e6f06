/*
 * One-method source of a millisecond timestamp, with the clock left to implementations.
 */
package unnamed;

public abstract interface TimeProvider {
    public abstract long getTimeMillis();
}

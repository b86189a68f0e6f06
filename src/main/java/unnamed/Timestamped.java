/*
 * A c1e that also reports a time in milliseconds.
 */
package unnamed;

public interface Timestamped extends c1e {
    long getTimeMillis();
}

/*
 * Declares two seek operations, backward and forward, each taking a long position and an int
 * amount and returning a long.
 */
package unnamed;

public interface OffsetSeeker {
    long seekBackward(long position, int amount);

    long seekForward(long position, int amount);
}

/*
 * Builds an AssertionError message by appending first and delta to msg with no separators, then
 * throws it.
 */
package unnamed;

public final class AssertHelper
{
    public static void fail(String msg, Object first, Object delta)
    {
        final StringBuilder sb = new StringBuilder(msg);

        sb.append(first);
        sb.append(delta);

        throw new AssertionError(sb.toString());
    }

}

/*
 * Always throws UnsupportedOperationException whose message is s followed by obj's string form; a
 * null obj appends null.
 */
package unnamed;

public final class UnsupportedThrower {

    public static void throwUnsupported(String s, Object obj) {
        StringBuilder sb = new StringBuilder();
        sb.append(s);
        sb.append(obj);
        throw new UnsupportedOperationException(sb.toString());
    }
}

/*
 * Joins five message parts with no separators and throws the result as an
 * IllegalArgumentException, so it never returns normally.
 */
package unnamed;

public final class IllegalArgumentThrower {

    public static void throwIllegalArgument(String text, int version,
                                            Object text2, Object text3, Object text4) {
        StringBuilder sb = new StringBuilder(text)
                .append(version).append(text2).append(text3).append(text4);
        throw new IllegalArgumentException(sb.toString());
    }
}

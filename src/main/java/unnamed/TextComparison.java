/*
 * Compares two strings, with null equal only to null, and can ignore case.
 */
package unnamed;

public final class TextComparison {
    private TextComparison() {
    }

    public static boolean sameText(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) return a == b;
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }
}

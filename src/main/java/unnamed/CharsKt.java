/*
 * Character helpers: a base-10 digit lookup through Radix, a comparison that can ignore case, and
 * a test for the UTF-16 surrogate range.
 */
package unnamed;

public abstract class CharsKt extends Radix {
    public static Integer digitValueOrNull(char c) {
        Integer result = Radix.digitOf(c, 10);
        // A negative result from Radix.digitOf means c is not a base-10 digit, so null is returned
        // instead of the negative number.
        return result.intValue() >= 0 ? result : null;
    }

    public static final boolean charsEqualIgnoreCase(char c1, char c2, boolean ignoreCase) {
        if (c1 == c2) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upper1 = Character.toUpperCase(c1);
        char upper2 = Character.toUpperCase(c2);
        if (upper1 == upper2) {
            return true;
        }
        // Comparing the lowercase forms as well catches characters whose uppercase forms differ
        // but whose lowercase forms match.
        return Character.toLowerCase(upper1) == Character.toLowerCase(upper2);
    }

    public static boolean isSurrogate(char c) {
        // Covers high and low surrogates together, U+D800 through U+DFFF.
        return '\ud800' <= c && c < '\ue000';
    }
}

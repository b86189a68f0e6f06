/*
 * Static wrapper returning omg.e applied to the two strings in order.
 */
package unnamed;

public abstract class StringCombiner {
    public static String combine(String first, String second) {
        return omg.e(first, second);
    }
}

/*
 * Looks up an enum constant by its exact name, and unknown names throw IllegalArgumentException.
 */
package unnamed;

public abstract class EnumUtils {
    public static Object valueOf(Class cls, String str) {
        return Enum.valueOf(cls, str);
    }
}

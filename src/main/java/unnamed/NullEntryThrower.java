/*
 * Always throws NullPointerException, showing the object with "=null".
 */
package unnamed;

public final class NullEntryThrower {
    public static void throwNullValueInEntry(Object obj) {
        throw new NullPointerException("null value in entry: " + obj.toString() + "=null");
    }
}

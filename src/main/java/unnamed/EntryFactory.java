/*
 * Builds a fresh Entries.Entry from an int on every call; nothing is cached.
 */
package unnamed;

public abstract class EntryFactory {
    public static final Entries.Entry create(int i) {
        return new Entries.Entry(i);
    }
}

package unnamed;

/**
 * Reads a flag, a string or an int by key; each method takes a Continuation and returns an Object.
 */
public interface ValueReader {
    Object readFlag(String key, boolean bool, Continuation continuation);

    Object readString(String key, Continuation continuation);

    Object readInt(int key, Continuation continuation);
}

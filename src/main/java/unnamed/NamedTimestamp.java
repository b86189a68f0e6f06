/*
 * An immutable pair of a name and a timestamp in milliseconds. The name is not null-checked.
 */
package unnamed;

public final class NamedTimestamp {
    public final String name;
    public final long timestampMs;

    public NamedTimestamp(String name, long timestampMs) {
        this.name = name;
        this.timestampMs = timestampMs;
    }
}

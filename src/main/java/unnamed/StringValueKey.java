/*
 * ValueKey wrapping one String; with no equals override, instances compare by identity.
 */
package unnamed;

public final class StringValueKey implements ValueKey {
    public final String value;

    public StringValueKey(String value) {
        super();
        this.value = value;
    }
}

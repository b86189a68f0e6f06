/*
 * Readable property extended with a setter object and a set(receiver, value) write.
 */
package unnamed;

public interface MutableProperty extends Property1, MutablePropertyBase {
    MutableProperty.Setter getSetter();

    void set(Object receiver, Object value);

    public interface Setter extends MutablePropertyBase.Setter, ComposableContent2 {
    }
}

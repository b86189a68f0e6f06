/*
 * Adds set(value) and a Setter that is also a Mapper to a property that is both readable and
 * mutable.
 */
package unnamed;

public interface SettableProperty extends ReadableProperty, MutableProperty {
    void set(Object value);

    Setter getSetter();


    interface Setter extends MutableProperty.Setter, Mapper {
    }

}

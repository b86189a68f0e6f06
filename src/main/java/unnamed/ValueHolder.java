/*
 * Holds a StateValue, starting at StateValues.empty(), with shallow cloning and equality defined
 * by that value.
 */
package unnamed;

public abstract class ValueHolder implements Cloneable {
    public StateValue value = StateValues.empty();

    @Override
    public final ValueHolder clone() {
        try {
            // Object.clone copies fields shallowly, so the copy shares the same StateValue
            // reference; the catch returns null after reporting.
            Object copy = super.clone();
            return (ValueHolder) copy;
        } catch (CloneNotSupportedException e) {
            ExceptionLogger.report(e);
            return null;
        }
    }

    public final StateValue getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ValueHolder) {
            return Equality.areEqual(this.value, ((ValueHolder) obj).value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        StateValue current = this.value;
        if (current != null) {
            return current.hashCode();
        }
        return 0;
    }
}

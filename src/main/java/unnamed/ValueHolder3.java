/*
 * A base for animatable values backed by a keyframe list, which this class shares with its
 * subclasses rather than copying.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public abstract class ValueHolder3 implements AnimatableValue {
    public final List values;

    public ValueHolder3(List list) {
        this.values = list;
    }

    @Override
    public List getKeyframes() {
        return this.values;
    }

    @Override
    public boolean isStatic() {
        // Static when there are no keyframes, or exactly one keyframe that is itself static. With
        // two or more keyframes it is never static.
        return this.values.isEmpty() || (this.values.size() == 1 && ((Keyframe) this.values.get(0)).isStatic());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // An empty list gives an empty string instead of "values=[]".
        if (!this.values.isEmpty()) {
            sb.append("values=");
            sb.append(Arrays.toString(this.values.toArray()));
        }
        return sb.toString();
    }
}

/*
 * Holds one TransitionData, passing null to the superclass constructor and returning the value
 * from b().
 */
package unnamed;

public final class ValueHolder2 extends androidx.compose.animation.c {

    public final TransitionData value;

    public ValueHolder2(TransitionData value) {
        super(null);
        this.value = value;
    }
    public TransitionData b() {
        return this.value;
    }
}

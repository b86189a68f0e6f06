/*
 * Holds one text-map propagator behind the ContextPropagators interface.
 */
package unnamed;

public final class DefaultContextPropagators implements ContextPropagators {
    /**
     * Built once at class initialization from TextMapPropagators.defaultPropagator();
     * getDefaultInstance returns this same object.
     */
    public static final ContextPropagators defaultInstance = new DefaultContextPropagators(TextMapPropagators.defaultPropagator());
    public final TextMapPropagator textMapPropagator;

    public static ContextPropagators getDefaultInstance() {
        return defaultInstance;
    }

    public DefaultContextPropagators(TextMapPropagator textMapPropagator) {
        this.textMapPropagator = textMapPropagator;
    }

    @Override
    public String toString() {
        return "DefaultContextPropagators{" + "textMapPropagator=" + this.textMapPropagator + '}';
    }
}

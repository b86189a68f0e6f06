package unnamed;

/**
 * A {@link MetricView} paired with the instrument selector that it should be applied to.
 */
public abstract class RegisteredView
{

    /**
     * Constructs a RegisteredView.
     *
     * @param instrumentSelector The InstrumentSelector that this view should be applied to.
     * @param view The View for this RegisteredView.
     * @param aggregation the aggregation
     * @param index the index
     * @param debugInfo the debug information
     */
    public static RegisteredView create(InstrumentSelector instrumentSelector, MetricView view, Aggregation aggregation, int index, io.opentelemetry.sdk.metrics.internal.debug.a debugInfo)
    {
        // Always returns a new RegisteredViewImpl built from exactly these arguments.
        return new RegisteredViewImpl(instrumentSelector, view, aggregation, index, debugInfo);
    }

    /**
     * Returns the InstrumentSelector for this RegisteredView.
     */
    public abstract InstrumentSelector getInstrumentSelector();

    /**
     * Returns the {@link MetricView} instance for this RegisteredView.
     */
    public abstract MetricView getView();

    public abstract Aggregation getAggregation();

    public abstract io.opentelemetry.sdk.metrics.internal.debug.a getDebugInfo();

    public abstract int getIndex();

    @Override
    public final String toString()
    {
        // Only the selector and the view are printed. Aggregation, index and debug info are left
        // out, so views that differ only in those print identically.
        return "RegisteredView{" + "instrumentSelector=" + getInstrumentSelector() + ", " + "view=" +
                getView() + "}";
    }

}

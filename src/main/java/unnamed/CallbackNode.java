/*
 * Compose node that forwards state events to a replaceable callback and skips any event equal to
 * the last one delivered.
 */
package unnamed;

public final class CallbackNode extends androidx.compose.ui.b.c implements StateEventNode {
    public EventState lastValue;
    public DateCallback callback;

    @Override
    public void onStateEvent(EventState state) {
        // An equal repeat is dropped. lastValue is stored before the callback runs, so a callback
        // that re-sends the same state is ignored.
        if (!Equality.areEqual(this.lastValue, state)) {
            this.lastValue = state;
            DateCallback callback = this.callback;
            callback.invoke(state);
        }
    }

    public final void setCallback(DateCallback callback) {
        this.callback = callback;
    }

    public CallbackNode(DateCallback callback) {
        this.callback = callback;
    }
}

/*
 * onEvent is routed to onEnd only, and onBegin gets nothing from it.
 */
package unnamed;

public interface SpanEventListener extends EventListener {
    void onBegin(SpanEvent span);

    void onEnd(SpanEvent span);

    @Override
    default void onEvent(SpanEvent span) {
        onEnd(span);
    }
}

/*
 * Callback set receiving node, holder and scope events plus a layout action; implementers handle
 * all eight.
 */
package unnamed;

public interface SurfaceEventListener {
    void onDraw(NodeEvent event);

    void onEnd(HolderEvent event);

    void onLayout(Callback3 action);

    void onRender(NodeEvent event);

    void onStart(ScopeEvent event);

    void onStop(ScopeEvent event);

    void onSwipe(HolderEvent event);

    void onPause(ScopeEvent event);
}

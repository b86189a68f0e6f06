/*
 * Receives attach, progress and start notifications for render requests. getExtra returns null
 * unless an implementation overrides it.
 */
package unnamed;

public interface RenderCallback {

    void onAttach(RenderRequest request, RenderTarget target);

    void onProgress(RenderRequest request, float progress, RenderTarget target);

    void onStart(RenderStartRequest request, int pageSize);

    default RenderExtra getExtra() {
        return null;
    }
}

// Stand-in for the Brightcove Player SDK's render view (the vendor SDK is not served by any registry).
package com.brightcove.player.display;

public class RenderView {
    private boolean released;

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}

// Stand-in for the Brightcove Player SDK's VideoDisplayComponent (the vendor SDK is not served by any registry).
package com.brightcove.player.display;

public class VideoDisplayComponent {
    private final RenderView renderView = new RenderView();

    public RenderView getRenderView() {
        return renderView;
    }
}

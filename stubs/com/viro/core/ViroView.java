// Stand-in for the ViroCore AR engine (outside code; vendor AAR not served). The view that shows a scene; it draws nothing.
package com.viro.core;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class ViroView extends FrameLayout {
    private Scene scene = new Scene();
    private final ViroContext viroContext;

    protected ViroView(Context context) {
        super(context);
        viroContext = new ViroContext(context);
    }

    public Scene getScene() { return scene; }
    public void setScene(Scene scene) { this.scene = scene; }
    public ViroContext getViroContext() { return viroContext; }
}

// Stand-in for the ViroCore AR engine (outside code; vendor AAR not served). The engine context models load in.
package com.viro.core;

import android.content.Context;

public class ViroContext {
    private final Context context;

    public ViroContext(Context context) { this.context = context; }

    public Context getAndroidContext() { return context; }
}

// Stand-in for the ViroCore AR engine (outside code; vendor AAR not served). The AR view: with no AR session on this machine it starts at once (posting onSuccess) and
// produces no camera hit tests.
package com.viro.core;

import android.content.Context;

public class ViroViewARCore extends ViroView {
    public enum StartupError { ARCORE_USER_DECLINED_INSTALL, ARCORE_NEEDS_INSTALL, ARCORE_NOT_SUPPORTED, ARCORE_UNKNOWN, CAMERA_PERMISSIONS_NOT_GRANTED }

    public interface StartupListener {
        void onSuccess();
        void onFailure(StartupError error, String errorMessage);
    }

    private ARHitTestListener hitTestListener;

    public ViroViewARCore(Context context, StartupListener listener) {
        super(context);
        setScene(new ARScene());
        if (listener != null) post(listener::onSuccess);
    }

    public void setCameraARHitTestListener(ARHitTestListener listener) { hitTestListener = listener; }
    public ARHitTestListener getCameraARHitTestListener() { return hitTestListener; }
}

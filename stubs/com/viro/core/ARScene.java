// Stand-in for the ViroCore AR engine (outside code; vendor AAR not served). An AR scene; with no camera tracking, no anchor is ever found.
package com.viro.core;

public class ARScene extends Scene {
    public enum TrackingState { UNAVAILABLE, LIMITED, NORMAL }
    public enum TrackingStateReason { NONE, EXCESSIVE_MOTION, INSUFFICIENT_FEATURES }

    public interface Listener {
        void onTrackingInitialized();
        void onTrackingUpdated(TrackingState state, TrackingStateReason reason);
        void onAmbientLightUpdate(float intensity, Vector color);
        void onAnchorFound(ARAnchor anchor, ARNode arNode);
        void onAnchorUpdated(ARAnchor anchor, ARNode arNode);
        void onAnchorRemoved(ARAnchor anchor, ARNode arNode);
    }

    private Listener listener;
    private boolean pointCloud;

    public ARScene() {}

    public void setListener(Listener l) { listener = l; }
    public Listener getListener() { return listener; }
    public void displayPointCloud(boolean display) { pointCloud = display; }
    public boolean isPointCloudDisplayed() { return pointCloud; }
}

// Stand-in for the ViroCore AR engine (outside code; vendor AAR not served). One hit of a camera ray on a real-world surface.
package com.viro.core;

public class ARHitTestResult {
    private final Vector position;
    private final Vector rotation;

    public ARHitTestResult(Vector position, Vector rotation) {
        this.position = position;
        this.rotation = rotation;
    }

    public Vector getPosition() { return position; }
    public Vector getRotation() { return rotation; }
}

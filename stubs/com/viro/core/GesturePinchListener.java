// Stand-in for the ViroCore AR engine (outside code; vendor AAR not served).
package com.viro.core;

public interface GesturePinchListener {
    void onPinch(int source, Node node, float scaleFactor, PinchState pinchState);
}

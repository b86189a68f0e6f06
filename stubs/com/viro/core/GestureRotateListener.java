// Stand-in for the ViroCore AR engine (outside code; vendor AAR not served).
package com.viro.core;

public interface GestureRotateListener {
    void onRotate(int source, Node node, float rotationRadians, RotateState rotateState);
}

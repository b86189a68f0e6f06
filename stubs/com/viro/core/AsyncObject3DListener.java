// Stand-in for the ViroCore AR engine (outside code; vendor AAR not served).
package com.viro.core;

public interface AsyncObject3DListener {
    void onObject3DLoaded(Object3D object, Object3D.Type type);
    void onObject3DFailed(String error);
}

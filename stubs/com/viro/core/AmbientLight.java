// Stand-in for the ViroCore AR engine (outside code; vendor AAR not served). An ambient light.
package com.viro.core;

public class AmbientLight extends Light {
    public AmbientLight() {}
}

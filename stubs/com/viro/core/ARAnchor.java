// Stand-in for the ViroCore AR engine (outside code; vendor AAR not served). A tracked real-world anchor.
package com.viro.core;

public class ARAnchor {
    public String getAnchorId() { return ""; }
}

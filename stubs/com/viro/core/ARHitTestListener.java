// Stand-in for the ViroCore AR engine (outside code; vendor AAR not served).
package com.viro.core;

public interface ARHitTestListener {
    void onHitTestFinished(ARHitTestResult[] results);
}

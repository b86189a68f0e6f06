// Stand-in for the ViroCore AR engine (outside code; vendor AAR not served). Base of the scene lights.
package com.viro.core;

public class Light {
    private int influenceBitMask = 1;
    private float intensity = 1000f;

    public void setInfluenceBitMask(int mask) { influenceBitMask = mask; }
    public int getInfluenceBitMask() { return influenceBitMask; }
    public void setIntensity(float value) { intensity = value; }
    public float getIntensity() { return intensity; }
}

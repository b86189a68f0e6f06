// Stand-in for the ViroCore AR engine (outside code; vendor AAR not served). Easing curves.
package com.viro.core;

public enum AnimationTimingFunction { Linear, EaseIn, EaseOut, EaseInEaseOut, Bounce }

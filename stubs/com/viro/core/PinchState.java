// Stand-in for the ViroCore AR engine (outside code; vendor AAR not served).
package com.viro.core;

public enum PinchState { PINCH_START, PINCH_MOVE, PINCH_END }

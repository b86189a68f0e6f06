// Stand-in for the ViroCore AR engine (outside code; vendor AAR not served).
package com.viro.core;

public enum RotateState { ROTATE_START, ROTATE_MOVE, ROTATE_END }

// Stand-in for the ViroCore AR engine (outside code; vendor AAR not served).
package com.viro.core;

public enum ClickState { CLICK_DOWN, CLICK_UP, CLICKED }

// Stand-in for the ViroCore AR engine (outside code; vendor AAR not served). A node attached to an anchor.
package com.viro.core;

public class ARNode extends Node {}

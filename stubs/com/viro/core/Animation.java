// Stand-in for the ViroCore AR engine (outside code; vendor AAR not served). A named animation of a node; it has no frames to play here.
package com.viro.core;

public class Animation {
    private final String name;
    private boolean playing;

    Animation(String name) { this.name = name; }

    public String getName() { return name; }
    public void play() { playing = true; }
    public void pause() { playing = false; }
    public boolean isPlaying() { return playing; }
}

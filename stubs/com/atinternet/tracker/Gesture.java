// Stand-in for the AT Internet analytics SDK (com.atinternet.tracker is not served): hits are not
// sent anywhere; the tracker keeps them in memory as readable strings.
package com.atinternet.tracker;

public class Gesture {

    private final Tracker tracker;
    private final String name;
    private int level2;

    Gesture(Tracker tracker, String name) {
        this.tracker = tracker;
        this.name = name;
    }

    public Gesture setLevel2(int level2) {
        this.level2 = level2;
        return this;
    }

    public void sendNavigation() {
        tracker.record("navigation:" + name + ":" + level2);
    }

    public void sendTouch() {
        tracker.record("touch:" + name + ":" + level2);
    }
}

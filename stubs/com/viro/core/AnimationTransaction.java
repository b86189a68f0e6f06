// Stand-in for the ViroCore AR engine (outside code; vendor AAR not served). Property changes between begin() and commit() apply at once (no animation engine).
package com.viro.core;

public class AnimationTransaction {
    private static long duration;
    private static AnimationTimingFunction timing = AnimationTimingFunction.Linear;

    public static void begin() {}
    public static void setAnimationDuration(long millis) { duration = millis; }
    public static void setTimingFunction(AnimationTimingFunction function) { timing = function; }
    public static AnimationTransaction commit() { return new AnimationTransaction(); }
}

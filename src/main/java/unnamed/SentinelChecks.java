package unnamed;

public abstract class SentinelChecks {
    public static final boolean isMarker(double d) {
        return isMarkerValue(d);
    }

    // True for the two reserved marker values -2 and -3.
    public static final boolean isMarkerValue(double d) {
        // Exact equality: NaN, -2.0000001 and -2.5 are not markers.
        return d == -2.0 || d == -3.0;
    }
}

package unnamed;

import android.graphics.Color;

/**
 * Page view settings of one issue: the gap between two pages of a spread (px), the page background
 * and the largest zoom of a page's web view (-1: the page's own maximum-scale is kept).
 */
public class ReaderSettings {
    public int spacing = 0;
    public int backgroundColor = Color.WHITE;
    public double maximumScale = -1.0d;
    public boolean scrubberShownOnStart = false;

    public int getSpacing() {
        return spacing;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public double getMaximumScale() {
        return maximumScale;
    }

    public boolean isScrubberShownOnStart() {
        return scrubberShownOnStart;
    }
}

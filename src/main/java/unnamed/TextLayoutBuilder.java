/*
 * Builds a StaticLayout from TextLayoutParams and tests an existing layout against a flag.
 */
package unnamed;

import android.text.StaticLayout;

public interface TextLayoutBuilder {
    StaticLayout buildLayout(TextLayoutParams params);
    boolean fitsWithin(StaticLayout staticLayout, boolean flag);
}

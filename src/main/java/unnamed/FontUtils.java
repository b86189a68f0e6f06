/*
 * Starts a platform Font.Builder from an existing Font to derive variants.
 */
package unnamed;

import android.graphics.fonts.Font;

public abstract class FontUtils {
    public static Font.Builder toBuilder(Font font) {
        return new Font.Builder(font);
    }

}

/*
 * Holds one FontLoader and one AsyncTypefaceCache, created when the class loads and shared with
 * every caller through static getters.
 */
package unnamed;

import androidx.compose.ui.text.font.AsyncTypefaceCache;

public abstract class TypefaceCaches {
    public static final FontLoader fontLoader = new FontLoader();
    public static final AsyncTypefaceCache asyncCache = new AsyncTypefaceCache();

    public static final AsyncTypefaceCache getAsyncTypefaceCache() {
        return asyncCache;
    }

    public static final FontLoader getFontLoader() {
        return fontLoader;
    }
}

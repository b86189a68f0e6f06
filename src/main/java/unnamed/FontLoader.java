/*
 * Font resolution contract: a fallback, a cached lookup and a suspending load.
 */
package unnamed;

public interface FontLoader {
    Object getFallback();

    Object loadCached(androidx.compose.ui.text.font.d font);

    Object loadFont(androidx.compose.ui.text.font.d font, Continuation continuation);
}

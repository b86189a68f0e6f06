/*
 * Stores the Context passed to its constructor in a public final field.
 */
package unnamed;

import android.content.Context;

public final class FontLoaderContext implements androidx.compose.ui.text.font.d.a {
    public final Context context;

    public FontLoaderContext(Context context) {
        this.context = context;
    }
}

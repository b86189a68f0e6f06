/*
 * Loads each font from assets at most once per name and shares it. getTypeface fills a static
 * cache, and applyFont reads from it and then sets the face on each non-null view.
 */
package com.selsadex.straitstimes.views.custom.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies the app's fonts (files in assets) to text views; a font that cannot be loaded leaves
 * the views as they are.
 */
public class TypefaceHelper {

    /**
     * Keyed by asset path. A failed load is stored as null, and containsKey then stops any retry
     * on later calls.
     */
    private static final Map<String, Typeface> CACHE = new HashMap<String, Typeface>();

    public static synchronized Typeface getTypeface(Context context, String fontName) {
        if (!CACHE.containsKey(fontName)) {
            Typeface typeface = null;
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            } catch (RuntimeException e) {
                typeface = null;
            }
            CACHE.put(fontName, typeface);
        }
        return CACHE.get(fontName);
    }

    public static void applyFont(Context context, String fontName, TextView... views) {
        Typeface typeface = getTypeface(context, fontName);
        // A null views array arises only when a caller passes null explicitly in place of the
        // varargs.
        if (typeface == null || views == null) {
            return;
        }
        for (TextView view : views) {
            if (view != null) {
                view.setTypeface(typeface);
            }
        }
    }
}

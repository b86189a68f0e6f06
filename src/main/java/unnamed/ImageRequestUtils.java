/*
 * Helpers for image requests: a shared all-default options object, selection of a drawable from
 * three candidates, and a decision on whether a request may use an inexact size.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import coil.size.Precision;

public abstract class ImageRequestUtils {
    public static final RequestDefaults defaultOptions = new RequestDefaults(null, null, null, null, null, null,
            null, false, false, null, null, null,
            null, null, null, 32767, null);

    public static final RequestDefaults getDefaultOptions() {
        return defaultOptions;
    }

    /**
     * Picks the first present source: internalDrawable, then the resource id, then
     * defaultDrawable. A resource id of 0 yields null rather than defaultDrawable, so passing 0
     * explicitly suppresses the fallback.
     */
    public static final Drawable resolveDrawable(ImageLoadRequest request, Drawable internalDrawable, Integer drawableResId, Drawable defaultDrawable) {
        Drawable result;
        if (internalDrawable != null) {
            result = internalDrawable;
        } else if (drawableResId != null) {
            if (drawableResId.intValue() == 0) {
                result = null;
            } else {
                result = Drawables.getDrawable(request.getContext(), drawableResId);
            }
        } else {
            result = defaultDrawable;
        }

        return result;
    }

    /**
     * EXACT gives false and INEXACT gives true. AUTOMATIC is true only when no explicit size
     * resolver was set and the request's resolver is a ScreenSizeResolver.
     */
    public static final boolean shouldUseInexactSize(ImageLoadRequest request) {
        Precision precision = request.getPrecision();
        switch (precision) {
            case EXACT:
                return false;
            case INEXACT:
                return true;
            case AUTOMATIC:
                {
                    if (request.getDefinedOptions().getExplicitSizeResolver() == null && request.getSizeResolver() instanceof ScreenSizeResolver) {
                        return true;
                    }
                    request.getTarget();
                    return false;
                }
            default:
                PathNodeError.raise();
                return false;
        }
    }
}

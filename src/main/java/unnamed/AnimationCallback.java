/*
 * Drawable animation listener whose three hooks all default to no-ops, so implementers override
 * only what they need.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface AnimationCallback
{
    default void onAnimationEnd(Drawable drawable)
    {
    }

    default void onAnimationStart(Drawable drawable)
    {
    }

    default void onAnimationUnregistered(Drawable drawable)
    {
    }
}

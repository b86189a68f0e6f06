/*
 * Adapts a subclass's start and end callbacks to the platform Animatable2.AnimationCallback type,
 * which needs API 23. getPlatformCallback builds one anonymous platform callback and forwards both
 * of its events to this object's overridable methods. Those methods do nothing by default.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import androidx.annotation.RequiresApi;

public abstract class AnimatedDrawableCallbacks {
    android.graphics.drawable.Animatable2.AnimationCallback mPlatformCallback;
    @RequiresApi(23)
    public android.graphics.drawable.Animatable2.AnimationCallback getPlatformCallback() {
        // The platform callback is created once and cached, so every later call returns the same
        // callback object.
        if (mPlatformCallback == null) {
            mPlatformCallback = new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationStart(Drawable drawable) {
                    AnimatedDrawableCallbacks.this.onAnimationStart(drawable);
                }

                @Override
                public void onAnimationEnd(Drawable drawable) {
                    AnimatedDrawableCallbacks.this.onAnimationEnd(drawable);
                }
            };
        }
        return mPlatformCallback;
    }

    public void onAnimationStart(Drawable drawable) {

    }

    public AnimatedDrawableCallbacks() {

    }

    public void onAnimationEnd(Drawable drawable) {

    }
}

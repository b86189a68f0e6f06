/*
 * Wraps View.setRequestedFrameRate in a @DoNotInline method so the newer-API call stays in its own
 * method instead of being inlined into callers.
 */
package unnamed;

import android.view.View;

import androidx.annotation.DoNotInline;

public final class FrameRateHelper {

    public static final FrameRateHelper INSTANCE = new FrameRateHelper();

    @DoNotInline
    public static final void setFrameRate(View view, float frameRate) {
        view.setRequestedFrameRate(frameRate);
    }
}

package sg.com.selsadex.platform.android.epaper.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.valtalia.enews.activities.pageview.thirdparty.viewpagerindicator.UnderlinePageIndicator;

/**
 * A [UnderlinePageIndicator] implementation that handles [NullPointerException] thrown from [onTouchEvent].
 */
public final class SafeUnderlinePageIndicator extends UnderlinePageIndicator {
    public SafeUnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            boolean handled = super.onTouchEvent(ev);
            // performClick runs on release only if the base handler returns normally; a NullPointerException
            // skips the click.
            if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                performClick();
            }
            return handled;
        } catch (NullPointerException exception) {
            // Suppress the NullPointerException and consume the event
            return true;
        }
    }

    @Override
    public boolean performClick() {
        // Only delegates, so click handling stays on the base view.
        return super.performClick();
    }
}

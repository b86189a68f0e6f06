/*
 * Links a view to the input method's stylus handwriting. The constructor makes this the handler of
 * the given HandwritingController and, on API 33 and later, turns off the view's automatic
 * handwriting so handwriting is started here explicitly. The availability checks ask the
 * InputMethodManager on each call.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class StylusHandwritingHelper implements HandwritingController.Handler {
    public final HandwritingController owner;
    public View view;
    public final InputMethodManager inputMethodManager;

    public StylusHandwritingHelper(View view, InputMethodManager inputMethodManager, HandwritingController owner) {
        if (Build.VERSION.SDK_INT >= 33) {
            view.setAutoHandwritingEnabled(false);
        }
        this.view = view;
        this.inputMethodManager = inputMethodManager;
        this.owner = owner;
        // Runs last, after all fields are set, so the owner can call straight back into this
        // helper.
        owner.setHandler(this);
    }

    @Override
    public void startHandwriting() {
        this.inputMethodManager.startStylusHandwriting(this.view);
    }

    @Override
    public boolean supportsHandwritingDelegation() {
        // Stops at the API level check below 34, so the manager is not asked there.
        return Build.VERSION.SDK_INT >= 34 && isHandwritingAvailable();
    }

    @Override
    public boolean isHandwritingAvailable() {
        return this.inputMethodManager.isStylusHandwritingAvailable();
    }
}

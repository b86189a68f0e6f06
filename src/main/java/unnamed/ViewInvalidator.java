/*
 * Tells a view's parent that the view was invalidated, passing the view as both the child and the
 * descendant.
 */
package unnamed;

import android.view.ViewParent;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ViewInvalidator {
    public static final ViewInvalidator INSTANCE = new ViewInvalidator();

    public final void invalidateAncestor(AndroidComposeView view) {
        ViewParent parent = view.getParent();
        // A view with no parent is left untouched.
        if (parent != null) {
            parent.onDescendantInvalidated(view, view);
        }
    }
}

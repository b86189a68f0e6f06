/*
 * Binds the activity_category layout, whose root is a ConstraintLayout with no child views
 * referenced, so the binding exposes only that root.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.com.selsadex.appbt.R;

public final class ActivityCategoryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ActivityCategoryBinding(@NonNull final ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up no children. It only rejects a null root with a NullPointerException and casts the
     * root to ConstraintLayout, which throws ClassCastException for any other view type.
     */
    @NonNull
    public static ActivityCategoryBinding bind(@NonNull final View rootView) {
        if (rootView != null) {
            return new ActivityCategoryBinding((ConstraintLayout)rootView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ActivityCategoryBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached and added by hand when attachToParent is true, which needs a
     * non-null parent. The single-argument inflate passes no parent at all.
     */
    @NonNull
    public static ActivityCategoryBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.activity_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

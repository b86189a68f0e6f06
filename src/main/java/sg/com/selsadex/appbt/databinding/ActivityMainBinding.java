/*
 * Binds the main screen layout, whose root is a ConstraintLayout, to its bottom navigation view, a
 * player host layout and two plain views. inflate creates the tree detached and then calls bind.
 * bind looks up four children by id; container is not looked up but reuses the root, so it can
 * never be reported missing. The first id not found ends binding with an exception naming it.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import sg.com.selsadex.appbt.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNavView;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Typed as ConstraintLayout, so the view with this id must be one or the field's type will not
     * match.
     */
    @NonNull
    public final ConstraintLayout playerHostFragment;

    @NonNull
    public final View viewLine;

    @NonNull
    public final View viewPlayerHostFragment;

    /**
     * container and rootView are separate parameters, but bind passes the same object for both.
     */
    public ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull BottomNavigationView bottomNavView, @NonNull ConstraintLayout container,
            @NonNull ConstraintLayout playerHostFragment, @NonNull View viewLine,
            @NonNull View viewPlayerHostFragment) {
        this.rootView = rootView;
        this.bottomNavView = bottomNavView;
        this.container = container;
        this.playerHostFragment = playerHostFragment;
        this.viewLine = viewLine;
        this.viewPlayerHostFragment = viewPlayerHostFragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation; the parent, when given, only supplies LayoutParams for
        // the root.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // Requires a non-null parent when true; otherwise addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing one can be reported by name.
        int id;
        // A break exits with id still set to the failed lookup, which the code after the block
        // reports.
        missingId: {
            // bottomNavView is checked first, so it is the id reported when several views are
            // missing.
            id = R.id.bottomNavView;
            BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavView == null) {
                break missingId;
            }

            // The root layout doubles as the container.
            ConstraintLayout container = (ConstraintLayout) rootView;

            // This id is taken from a different R class than the surrounding lookups; the id must
            // exist there under this name.
            id = com.tortalin.st.R.id.playerHostFragment;
            ConstraintLayout playerHostFragment = ViewBindings.findChildViewById(rootView, id);
            if (playerHostFragment == null) {
                break missingId;
            }

            id = R.id.viewLine;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            id = R.id.viewPlayerHostFragment;
            View viewPlayerHostFragment = ViewBindings.findChildViewById(rootView, id);
            if (viewPlayerHostFragment == null) {
                break missingId;
            }

            // The second cast of the same root cannot fail, because the earlier container cast
            // already succeeded.
            return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavView, container,
                    playerHostFragment, viewLine, viewPlayerHostFragment);
        }
        // The id's package:type/entry name makes the message identify the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the e-paper detail layout's app bar, back button, share button and title to final fields.
 * inflate builds the view tree detached from any parent and then calls bind. bind resolves the
 * four ids in order and either returns a complete binding or throws, naming the first id it could
 * not find.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

import sg.com.selsadex.appbt.views.customs.SphAppBarLayout;

public final class ActivityEpaperDetailBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final SphAppBarLayout appBarLayout;

    @NonNull
    public final AppCompatImageButton btnBack;

    @NonNull
    public final AppCompatImageButton btnShare;

    @NonNull
    public final TextView txtTitle;

    /**
     * Does no checks of its own; any non-null guarantee depends on going through bind.
     */
    public ActivityEpaperDetailBinding(@NonNull CoordinatorLayout rootView,
            @NonNull SphAppBarLayout appBarLayout, @NonNull AppCompatImageButton btnBack,
            @NonNull AppCompatImageButton btnShare, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btnBack = btnBack;
        this.btnShare = btnShare;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEpaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from its layout_ attributes until it is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEpaperDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is always false here, so the root is added by hand below only when
        // asked; bind gets the same root in both cases.
        View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.activity_epaper_detail, parent, false);
        // addView throws NullPointerException if parent is null while this flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEpaperDetailBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing one can be reported by name.
        int id;
        // Each step sets id before looking it up, so a break leaves id naming the view that was
        // not found.
        missingId: {
            id = R.id.appBarLayout;
            SphAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.btnBack;
            AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnShare;
            AppCompatImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Throws ClassCastException here if the root is some other ViewGroup, even though all
            // four children were found.
            return new ActivityEpaperDetailBinding((CoordinatorLayout) rootView, appBarLayout,
                    btnBack, btnShare, txtTitle);
        }
        // The message uses the resource name, not the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds the gallery layout's views: the app bar, the position readout made of the current index,
 * separator and total text views, the close and share icons, a guideline, and the HackyViewPager.
 * inflate produces a detached root and hands it to bind. bind fetches all eight children by id in
 * field order and builds the binding, or throws when one is missing. The root must be a
 * CoordinatorLayout.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;
import com.google.android.material.appbar.AppBarLayout;

import sg.com.selsadex.appbt.views.gallery.HackyViewPager;

public final class ActivityGalleryBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    /**
     * A Material AppBarLayout here, unlike the SphAppBarLayout used by the other screens in this
     * package.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextView currentImagePos;

    /**
     * A Guideline draws nothing and only serves as a constraint anchor, yet bind still treats it
     * as required.
     */
    @NonNull
    public final Guideline guidelineIcon;

    @NonNull
    public final AppCompatImageView imageViewClose;

    @NonNull
    public final AppCompatImageView imageViewShare;

    @NonNull
    public final TextView separator;

    @NonNull
    public final TextView totalImages;

    @NonNull
    public final HackyViewPager viewPager;

    /**
     * Assigns all nine fields without validation; callers relying on non-null fields should obtain
     * instances through bind.
     */
    public ActivityGalleryBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull TextView currentImagePos,
            @NonNull Guideline guidelineIcon, @NonNull AppCompatImageView imageViewClose,
            @NonNull AppCompatImageView imageViewShare, @NonNull TextView separator,
            @NonNull TextView totalImages, @NonNull HackyViewPager viewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.currentImagePos = currentImagePos;
        this.guidelineIcon = guidelineIcon;
        this.imageViewClose = imageViewClose;
        this.imageViewShare = imageViewShare;
        this.separator = separator;
        this.totalImages = totalImages;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so the inflater never attaches the root itself; the optional parent only
        // supplies LayoutParams.
        View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.activity_gallery, parent, false);
        // A null parent combined with a true flag makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGalleryBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing one can be reported by name.
        int id;
        // Any break leaves this block with id set to the view that was not found, and the code
        // below turns that into the error.
        missingId: {
            // Checks run in declaration order; for example, if both separator and viewPager are
            // absent, the message names separator.
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.currentImagePos;
            TextView currentImagePos = ViewBindings.findChildViewById(rootView, id);
            if (currentImagePos == null) {
                break missingId;
            }

            // Some ids here come from one R class and others from another, so each lookup must use
            // the class that defines that id.
            id = sg.com.selsadex.appbt.R.id.guidelineIcon;
            Guideline guidelineIcon = ViewBindings.findChildViewById(rootView, id);
            if (guidelineIcon == null) {
                break missingId;
            }

            id = R.id.imageViewClose;
            AppCompatImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
            if (imageViewClose == null) {
                break missingId;
            }

            id = R.id.imageViewShare;
            AppCompatImageView imageViewShare = ViewBindings.findChildViewById(rootView, id);
            if (imageViewShare == null) {
                break missingId;
            }

            id = sg.com.selsadex.appbt.R.id.separator;
            TextView separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.totalImages;
            TextView totalImages = ViewBindings.findChildViewById(rootView, id);
            if (totalImages == null) {
                break missingId;
            }

            id = R.id.viewPager;
            HackyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // All eight children were found; the root cast still throws ClassCastException if the
            // root is not a CoordinatorLayout.
            return new ActivityGalleryBinding((CoordinatorLayout) rootView, appBar, currentImagePos,
                    guidelineIcon, imageViewClose, imageViewShare, separator, totalImages,
                    viewPager);
        }
        // The id's package:type/entry name gives a readable message instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the reading-settings screen's app bar, settings list, toolbar and toolbar title to final
 * fields. inflate creates the view tree without attaching it, adds it to the parent only on
 * request, and passes it to bind. bind resolves the four ids one after another and, if one is
 * absent, throws with that id's resource name. Otherwise it casts the root to CoordinatorLayout
 * and returns a binding with every field set.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

import sg.com.selsadex.appbt.views.customs.SphAppBarLayout;

public final class ActivityReadingSettingsBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final SphAppBarLayout appBar;

    @NonNull
    public final RecyclerView readingSettingsRecyclerView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView toolbarTitleTxt;

    /**
     * Copies the arguments into fields unchecked; bind is what guarantees that none of them is
     * null.
     */
    public ActivityReadingSettingsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull SphAppBarLayout appBar, @NonNull RecyclerView readingSettingsRecyclerView,
            @NonNull Toolbar toolbar, @NonNull AppCompatTextView toolbarTitleTxt) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.readingSettingsRecyclerView = readingSettingsRecyclerView;
        this.toolbar = toolbar;
        this.toolbarTitleTxt = toolbarTitleTxt;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReadingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a root that has no parent and no LayoutParams derived from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReadingSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps attachment out of the inflater; the parent argument only shapes the
        // root's LayoutParams.
        View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.activity_reading_settings, parent, false);
        // Throws NullPointerException from addView if parent is null while this is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReadingSettingsBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing one can be reported by name.
        int id;
        // Leaving this block by break reaches the exception code with id still naming the missing
        // view.
        missingId: {
            // The lookup order sets reporting priority; for example, if both toolbar and
            // readingSettingsRecyclerView are missing, readingSettingsRecyclerView is named.
            id = R.id.appBar;
            SphAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.readingSettingsRecyclerView;
            RecyclerView readingSettingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (readingSettingsRecyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = sg.com.selsadex.appbt.R.id.toolbarTitleTxt;
            AppCompatTextView toolbarTitleTxt = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitleTxt == null) {
                break missingId;
            }

            // Runs only after all four lookups succeed; ClassCastException is still possible if
            // the root is another ViewGroup type.
            return new ActivityReadingSettingsBinding((CoordinatorLayout) rootView, appBar,
                    readingSettingsRecyclerView, toolbar, toolbarTitleTxt);
        }
        // Converts the numeric id into its package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the views of the downloaded-PDF screen layout, so callers need no id
 * lookups of their own. You can call inflate, which builds the layout and passes its root to bind,
 * or call bind on a view tree you already have. bind either fills every field or throws, so a
 * returned instance never holds a null field. The root must be a CoordinatorLayout, and all seven
 * required ids must be found under it.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

import sg.com.selsadex.appbt.views.customs.SphAppBarLayout;

public final class ActivityDownloadedPdfBinding implements ViewBinding {
    /**
     * Top of the inflated tree and the same object that getRoot returns.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final SphAppBarLayout appBar;

    @NonNull
    public final AppCompatTextView downloadedEmptyTextView;

    @NonNull
    public final RecyclerView downloadedRecyclerView;

    @NonNull
    public final AppCompatImageView emptyBookMarksImageView;

    /**
     * A ConstraintLayout Group only references other views, so changing its visibility shows or
     * hides all of them together.
     */
    @NonNull
    public final Group emptyDownloadedPdfLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView toolbarTitleTxt;

    /**
     * Stores the references without checking them; the non-null guarantee comes only from bind.
     */
    public ActivityDownloadedPdfBinding(@NonNull CoordinatorLayout rootView,
            @NonNull SphAppBarLayout appBar, @NonNull AppCompatTextView downloadedEmptyTextView,
            @NonNull RecyclerView downloadedRecyclerView,
            @NonNull AppCompatImageView emptyBookMarksImageView,
            @NonNull Group emptyDownloadedPdfLayout, @NonNull Toolbar toolbar,
            @NonNull AppCompatTextView toolbarTitleTxt) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.downloadedEmptyTextView = downloadedEmptyTextView;
        this.downloadedRecyclerView = downloadedRecyclerView;
        this.emptyBookMarksImageView = emptyBookMarksImageView;
        this.emptyDownloadedPdfLayout = emptyDownloadedPdfLayout;
        this.toolbar = toolbar;
        this.toolbarTitleTxt = toolbarTitleTxt;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDownloadedPdfBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root element's layout_ attributes have no parent to
        // build LayoutParams from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDownloadedPdfBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so LayoutParams can be made, and attachment is always false
        // here, so bind sees the same detached root either way.
        View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.activity_downloaded_pdf, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDownloadedPdfBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing one can be reported by name.
        int id;
        // A break from this labeled block skips the return and falls through to the exception
        // below, with id still set to the lookup that failed.
        missingId: {
            // Lookups run in field order, and the first missing one stops the scan; for example,
            // if both toolbar and toolbarTitleTxt are absent, the message names toolbar.
            id = R.id.appBar;
            SphAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = sg.com.selsadex.appbt.R.id.downloadedEmptyTextView;
            AppCompatTextView downloadedEmptyTextView = ViewBindings.findChildViewById(rootView, id);
            if (downloadedEmptyTextView == null) {
                break missingId;
            }

            id = sg.com.selsadex.appbt.R.id.downloadedRecyclerView;
            RecyclerView downloadedRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (downloadedRecyclerView == null) {
                break missingId;
            }

            id = sg.com.selsadex.appbt.R.id.emptyBookMarksImageView;
            AppCompatImageView emptyBookMarksImageView = ViewBindings.findChildViewById(rootView, id);
            if (emptyBookMarksImageView == null) {
                break missingId;
            }

            id = sg.com.selsadex.appbt.R.id.emptyDownloadedPdfLayout;
            Group emptyDownloadedPdfLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyDownloadedPdfLayout == null) {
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

            // This cast runs only after every lookup has succeeded, and it throws
            // ClassCastException if the root is not a CoordinatorLayout.
            return new ActivityDownloadedPdfBinding((CoordinatorLayout) rootView, appBar,
                    downloadedEmptyTextView, downloadedRecyclerView, emptyBookMarksImageView,
                    emptyDownloadedPdfLayout, toolbar, toolbarTitleTxt);
        }
        // Turns the numeric id into its package:type/entry name so the message points at the
        // layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

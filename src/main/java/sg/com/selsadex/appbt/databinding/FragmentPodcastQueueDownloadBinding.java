/*
 * Binds a layout whose root is a CoordinatorLayout, holding an app bar, a toolbar, the toolbar's
 * title text view and a RecyclerView. inflate builds the tree from the layout resource and passes
 * its root to bind. bind checks the four children in order and returns a holder of typed
 * references, or throws with the name of the first absent child. Callers read the fields directly
 * and use getRoot as the view to display.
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

public final class FragmentPodcastQueueDownloadBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final SphAppBarLayout appBar;

  @NonNull
  public final RecyclerView podcastListingRecyclerView;

  @NonNull
  public final Toolbar podcastListingToolbar;

  /**
   * Held as its own field, so callers reach the title text without searching inside the toolbar's
   * children.
   */
  @NonNull
  public final AppCompatTextView podcastListingToolbarTitle;

  public FragmentPodcastQueueDownloadBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SphAppBarLayout appBar, @NonNull RecyclerView podcastListingRecyclerView,
      @NonNull Toolbar podcastListingToolbar, @NonNull AppCompatTextView podcastListingToolbarTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.podcastListingRecyclerView = podcastListingRecyclerView;
    this.podcastListingToolbar = podcastListingToolbar;
    this.podcastListingToolbarTitle = podcastListingToolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastQueueDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastQueueDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With true, LayoutInflater would return the parent, and bind would look for the children
    // under it and cast it to CoordinatorLayout. With false, the returned view is always the
    // layout root.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.fragment_podcast_queue_download, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastQueueDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Checks run in the order appBar, recycler view, toolbar, toolbar title. For example, if only
    // the title is absent, the first three lookups succeed, id ends as the title's id, and the
    // exception names that child.
    missingId: {
      id = R.id.appBar;
      SphAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.podcast_listing_recycler_view;
      RecyclerView podcastListingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (podcastListingRecyclerView == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.podcastListingToolbar;
      Toolbar podcastListingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (podcastListingToolbar == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.podcastListingToolbarTitle;
      AppCompatTextView podcastListingToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (podcastListingToolbarTitle == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so the layout's top-level element must be one;
      // otherwise ClassCastException is thrown here, before any holder exists.
      return new FragmentPodcastQueueDownloadBinding((CoordinatorLayout) rootView, appBar,
          podcastListingRecyclerView, podcastListingToolbar, podcastListingToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

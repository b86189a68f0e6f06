/*
 * Binds a feed layout whose root is a CoordinatorLayout. It holds an app bar, a toolbar, a
 * swipe-to-refresh container, a list, a shimmer view and two included sub-layouts. bind finds each
 * child by id in field order. For the two inclusions it builds their own holders with
 * PlaylistEntryBinding.bind and LayoutRefreshUpdatedTimeBinding.bind, so the result nests holders
 * inside this one. inflate builds the view tree and hands its root to bind, which returns the
 * finished holder or throws, naming the first absent child.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import sg.com.selsadex.appbt.views.customs.SphAppBarLayout;
import sg.com.selsadex.uikit.main.ui.recylerview.CommonRecyclerView;

public final class FragmentSectionFeedBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final SphAppBarLayout appBar;

  /**
   * Holds the binding built by PlaylistEntryBinding.bind from the playlist child, not the child
   * view itself.
   */
  @NonNull
  public final PlaylistEntryBinding playlist;

  @NonNull
  public final CommonRecyclerView recyclerView;

  /**
   * Likewise a nested binding, built by LayoutRefreshUpdatedTimeBinding.bind from the
   * refreshLayout child. Despite the name, it is not the SwipeRefreshLayout, which has its own
   * field below.
   */
  @NonNull
  public final LayoutRefreshUpdatedTimeBinding refreshLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerSectionFeedView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  public FragmentSectionFeedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SphAppBarLayout appBar, @NonNull PlaylistEntryBinding playlist,
      @NonNull CommonRecyclerView recyclerView, @NonNull LayoutRefreshUpdatedTimeBinding refreshLayout,
      @NonNull ShimmerFrameLayout shimmerSectionFeedView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.playlist = playlist;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.shimmerSectionFeedView = shimmerSectionFeedView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSectionFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSectionFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the returned view is the layout root. With true, the inflater would return the
    // parent, and the CoordinatorLayout cast in bind would apply to the wrong view.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.fragment_section_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSectionFeedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.appBar;
      SphAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.playlist;
      // The included layout is first found as a plain View. Only after the null check is it handed
      // to the nested bind, which does its own lookups inside that child.
      View playlist = ViewBindings.findChildViewById(rootView, id);
      if (playlist == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates from here unchanged, ahead of the
      // remaining lookups in this method.
      PlaylistEntryBinding binding_playlist = PlaylistEntryBinding.bind(playlist);

      id = R.id.recyclerView;
      CommonRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.refreshLayout;
      View refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      // Same two-step pattern for the second inclusion: the holder keeps the nested binding rather
      // than the raw view.
      LayoutRefreshUpdatedTimeBinding binding_refreshLayout = LayoutRefreshUpdatedTimeBinding.bind(refreshLayout);

      id = sg.com.selsadex.appbt.R.id.shimmerSectionFeedView;
      ShimmerFrameLayout shimmerSectionFeedView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSectionFeedView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is the CoordinatorLayout cast from the root, while swipeRefreshLayout is a
      // separate child found by id. A root of another type throws ClassCastException here.
      return new FragmentSectionFeedBinding((CoordinatorLayout) rootView, appBar, binding_playlist,
          recyclerView, binding_refreshLayout, shimmerSectionFeedView, swipeRefreshLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

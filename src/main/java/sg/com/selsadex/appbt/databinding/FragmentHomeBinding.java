/*
 * Binds the home fragment layout. It holds a RecyclerView, a ShimmerFrameLayout and a
 * SwipeRefreshLayout directly, plus three included layouts exposed as nested bindings. inflate
 * creates the tree and passes its root to bind. bind checks each child in a fixed order and binds
 * an included layout as soon as it is found, so a nested bind runs before later children of this
 * layout are checked. Any missing child ends binding with a NullPointerException that names its
 * id.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutRefreshBinding refreshDataLayout;

  /**
   * Holds the nested LayoutRefreshUpdatedTimeBinding for the view with id refreshLayout. It is not
   * a SwipeRefreshLayout; that one is swipeRefreshLayout.
   */
  @NonNull
  public final LayoutRefreshUpdatedTimeBinding refreshLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerHomeView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ToolbarHomeBinding toolBarHome;

  public FragmentHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull LayoutRefreshBinding refreshDataLayout,
      @NonNull LayoutRefreshUpdatedTimeBinding refreshLayout,
      @NonNull ShimmerFrameLayout shimmerHomeView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull ToolbarHomeBinding toolBarHome) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshDataLayout = refreshDataLayout;
    this.refreshLayout = refreshLayout;
    this.shimmerHomeView = shimmerHomeView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolBarHome = toolBarHome;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. The root is added afterwards, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any null lookup jump straight to the error code below, with id left at the id
    // just searched. For example, a layout lacking toolBarHome passes every earlier check and then
    // reports that id.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.refreshDataLayout;
      View refreshDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshDataLayout == null) {
        break missingId;
      }
      // The nested bind receives the included view that was found, not rootView, so its lookups
      // search only inside that include.
      LayoutRefreshBinding binding_refreshDataLayout = LayoutRefreshBinding.bind(refreshDataLayout);

      id = sg.com.selsadex.appbt.R.id.refreshLayout;
      View refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      LayoutRefreshUpdatedTimeBinding binding_refreshLayout = LayoutRefreshUpdatedTimeBinding.bind(refreshLayout);

      id = sg.com.selsadex.appbt.R.id.shimmerHomeView;
      ShimmerFrameLayout shimmerHomeView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerHomeView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.toolBarHome;
      View toolBarHome = ViewBindings.findChildViewById(rootView, id);
      if (toolBarHome == null) {
        break missingId;
      }
      ToolbarHomeBinding binding_toolBarHome = ToolbarHomeBinding.bind(toolBarHome);

      // rootView must be a CoordinatorLayout, or the cast throws ClassCastException.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, recyclerView,
          binding_refreshDataLayout, binding_refreshLayout, shimmerHomeView, swipeRefreshLayout,
          binding_toolBarHome);
    }
    // getResourceName converts the failed id into its resource name so the exception says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

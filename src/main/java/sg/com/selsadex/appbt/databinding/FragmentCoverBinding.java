/*
 * Binds the cover fragment layout, whose only required child is an included layout exposed as a
 * nested NoInternetConnectionBinding. inflate creates the view tree and passes its root to bind.
 * bind finds the included view by id, binds it, and wraps both in this class. If the child is
 * absent, it throws NullPointerException with that id's resource name.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

public final class FragmentCoverBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final NoInternetConnectionBinding layoutNoInternetConnection;

  public FragmentCoverBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NoInternetConnectionBinding layoutNoInternetConnection) {
    this.rootView = rootView;
    this.layoutNoInternetConnection = layoutNoInternetConnection;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters. Attaching happens afterwards
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.fragment_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutNoInternetConnection;
      View layoutNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoInternetConnection == null) {
        break missingId;
      }
      // The included view is bound on its own, so its children are reached through the nested
      // binding rather than through this class.
      NoInternetConnectionBinding binding_layoutNoInternetConnection = NoInternetConnectionBinding.bind(layoutNoInternetConnection);

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new FragmentCoverBinding((CoordinatorLayout) rootView, binding_layoutNoInternetConnection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

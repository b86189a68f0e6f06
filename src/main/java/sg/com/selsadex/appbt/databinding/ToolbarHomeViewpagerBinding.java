/*
 * Binds the toolbar_home_viewpager layout to typed fields for its app bar, search button,
 * subscribe button and toolbar. inflate builds the view tree and delegates to bind, which resolves
 * each child in a fixed order. bind throws on the first child it can't find, so any object it
 * returns has every field set.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarHomeViewpagerBinding implements ViewBinding {
  /**
   * Holds the same instance as appBar, since both come from the one root view.
   */
  @NonNull
  public final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageButton btnSearch;

  @NonNull
  public final Button btnSubscribe;

  @NonNull
  public final Toolbar toolbar;

  public ToolbarHomeViewpagerBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatImageButton btnSearch, @NonNull Button btnSubscribe,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnSearch = btnSearch;
    this.btnSubscribe = btnSubscribe;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHomeViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarHomeViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout and btnSubscribe use sg.com.selsadex.appbt.R, while btnSearch and toolbar use
    // com.tortalin.st.R. Each lookup matches only the constant named here.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.toolbar_home_viewpager, parent, false);
    // The inflate call above passed false, so this is the only place the view gets attached, and a
    // null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarHomeViewpagerBinding bind(@NonNull View rootView) {
    // The root itself is the app bar, so the cast throws ClassCastException if the layout's top
    // view is not an AppBarLayout.
    AppBarLayout appBar = (AppBarLayout) rootView;

    int id;
    // Lookups run as btnSearch, btnSubscribe, toolbar. A break leaves id set to the first one that
    // came back null, and that ID is the one the exception names.
    missingId: {
      id = R.id.btnSearch;
      AppCompatImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.btnSubscribe;
      Button btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is reached only when all three lookups returned non-null views.
      return new ToolbarHomeViewpagerBinding((AppBarLayout) rootView, appBar, btnSearch,
          btnSubscribe, toolbar);
    }
    // Builds the message from the resource name of the first missing ID, not from its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

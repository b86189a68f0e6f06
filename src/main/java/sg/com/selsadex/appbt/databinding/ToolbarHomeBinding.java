/*
 * Wraps the toolbar_home layout and keeps direct references to its app bar root, search button and
 * toolbar, so callers don't repeat view lookups. Callers either use inflate, which inflates the
 * layout and hands the root to bind, or call bind on a view that is already inflated.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

import sg.com.selsadex.appbt.views.customs.SphAppBarLayout;

public final class ToolbarHomeBinding implements ViewBinding {
  /**
   * Same view object as appBar, because bind passes the one root view for both.
   */
  @NonNull
  public final SphAppBarLayout rootView;

  @NonNull
  public final SphAppBarLayout appBar;

  @NonNull
  public final AppCompatImageButton btnSearch;

  @NonNull
  public final Toolbar toolbar;

  public ToolbarHomeBinding(@NonNull SphAppBarLayout rootView, @NonNull SphAppBarLayout appBar,
      @NonNull AppCompatImageButton btnSearch, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnSearch = btnSearch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SphAppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from sg.com.selsadex.appbt.R, but the child IDs in bind come from the
    // imported com.tortalin.st.R. Passing parent lets the inflater build matching layout params,
    // and false stops it from attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.toolbar_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarHomeBinding bind(@NonNull View rootView) {
    // Throws ClassCastException unless the root is a SphAppBarLayout.
    SphAppBarLayout appBar = (SphAppBarLayout) rootView;

    int id;
    // id always holds the ID being looked up. If btnSearch is found but toolbar is not, the break
    // leaves R.id.toolbar for the error message.
    missingId: {
      id = R.id.btnSearch;
      AppCompatImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarHomeBinding((SphAppBarLayout) rootView, appBar, btnSearch, toolbar);
    }
    // Turns the numeric ID into its resource name, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_empty_search layout, whose LinearLayout root doubles as its emptyView; no child
 * is looked up, so bind accepts any non-null LinearLayout.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sg.com.selsadex.appbt.R;

public final class LayoutEmptySearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, not to a child; changes made through either field
   * affect the one view.
   */
  @NonNull
  public final LinearLayout emptyView;

  public LayoutEmptySearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_empty_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptySearchBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as emptyView rather than searched for; this cast throws
    // ClassCastException for a root that is not a LinearLayout before the constructor runs.
    LinearLayout emptyView = (LinearLayout) rootView;
    return new LayoutEmptySearchBinding((LinearLayout) rootView, emptyView);
  }
}

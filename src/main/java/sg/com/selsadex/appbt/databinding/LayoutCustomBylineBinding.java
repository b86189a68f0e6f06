/*
 * Binds the layout_custom_byline layout, whose root is itself an AppCompatTextView, so the binding
 * holds that one view and no children.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import sg.com.selsadex.appbt.R;

public final class LayoutCustomBylineBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  public LayoutCustomBylineBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomBylineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomBylineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.layout_custom_byline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomBylineBinding bind(@NonNull View rootView) {
    // With no child lookups, bind only rejects a null root here and then casts; any view that is
    // not an AppCompatTextView fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutCustomBylineBinding((AppCompatTextView) rootView);
  }
}

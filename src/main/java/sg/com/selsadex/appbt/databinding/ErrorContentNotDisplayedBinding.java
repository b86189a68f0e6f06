/*
 * Inflates or wraps error_content_not_displayed. With no child lookups, bind can fail only on the
 * root's type.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;

/**
 * Binds error_content_not_displayed (the message shown when an article cannot be displayed). No code looks up a view inside it, so it binds only its root.
 */
public final class ErrorContentNotDisplayedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  private ErrorContentNotDisplayedBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater drops the root's layout_ attributes from the XML, and the view
   * is returned unattached.
   */
  @NonNull
  public static ErrorContentNotDisplayedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorContentNotDisplayedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.error_content_not_displayed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorContentNotDisplayedBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the view given is not a LinearLayout, e.g. the root of another
    // layout.
    return new ErrorContentNotDisplayedBinding((LinearLayout) rootView);
  }
}

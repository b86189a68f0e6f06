/*
 * Binds the subscribers layout, a ConstraintLayout root holding a plain view and a text view. It
 * follows the same path as the other bindings here: inflate creates the views detached, optionally
 * attaches them, then calls bind. bind checks colorBar before subscriberTag, so when both are
 * absent the exception names colorBar.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.appbt.R;

public final class LayoutSubscribersBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so without a cast only View methods, such as setting a background, are
   * available on it.
   */
  @NonNull
  public final View colorBar;

  @NonNull
  public final AppCompatTextView subscriberTag;

  public LayoutSubscribersBinding(@NonNull ConstraintLayout rootView, @NonNull View colorBar,
      @NonNull AppCompatTextView subscriberTag) {
    this.rootView = rootView;
    this.colorBar = colorBar;
    this.subscriberTag = subscriberTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubscribersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubscribersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_subscribers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubscribersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.colorBar;
      View colorBar = ViewBindings.findChildViewById(rootView, id);
      if (colorBar == null) {
        break missingId;
      }

      id = R.id.subscriberTag;
      AppCompatTextView subscriberTag = ViewBindings.findChildViewById(rootView, id);
      if (subscriberTag == null) {
        break missingId;
      }

      // Both lookups passed, so the cast on rootView is the last point that can fail.
      return new LayoutSubscribersBinding((ConstraintLayout) rootView, colorBar, subscriberTag);
    }
    // id still holds the id of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

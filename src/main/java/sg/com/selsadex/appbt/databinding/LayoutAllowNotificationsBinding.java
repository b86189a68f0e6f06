/*
 * Binds the layout_allow_notifications layout, a ConstraintLayout root with two AppCompatTextView
 * children, notiClick and skipClick. Whether the layout is freshly inflated or handed in, bind
 * resolves both children by ID before building the binding, so its final fields are set once and
 * are not null. A missing child ends bind with a NullPointerException naming that child's
 * resource.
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

public final class LayoutAllowNotificationsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView notiClick;

  @NonNull
  public final AppCompatTextView skipClick;

  /**
   * Assigns the views without checking them; callers that skip bind take on the non-null contract
   * themselves.
   */
  public LayoutAllowNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView notiClick, @NonNull AppCompatTextView skipClick) {
    this.rootView = rootView;
    this.notiClick = notiClick;
    this.skipClick = skipClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAllowNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAllowNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_allow_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAllowNotificationsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.notiClick;
      AppCompatTextView notiClick = ViewBindings.findChildViewById(rootView, id);
      if (notiClick == null) {
        break missingId;
      }

      // Looked up only after notiClick was found; if both are absent the exception names
      // notiClick, because id is overwritten only after a successful lookup.
      id = R.id.skipClick;
      AppCompatTextView skipClick = ViewBindings.findChildViewById(rootView, id);
      if (skipClick == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new LayoutAllowNotificationsBinding((ConstraintLayout) rootView, notiClick, skipClick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

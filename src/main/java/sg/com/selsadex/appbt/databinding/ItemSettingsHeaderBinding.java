/*
 * Holds the views of the item_settings_header layout: a ConstraintLayout root with a title and a
 * subtitle, both GambitTextView. Both inflate overloads produce the view tree and route it through
 * bind, which checks for both children before building the holder. If either is missing, it throws
 * naming the absent id.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

import sg.com.selsadex.android.card.views.components.GambitTextView;

public final class ItemSettingsHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GambitTextView txtSubTitle;

  @NonNull
  public final GambitTextView txtTitle;

  public ItemSettingsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull GambitTextView txtSubTitle, @NonNull GambitTextView txtTitle) {
    this.rootView = rootView;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params without attaching; attachment happens only through addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.item_settings_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The subtitle is checked before the title, so if both are absent the exception names
    // txtSubTitle; if only the title is absent, id holds R.id.txtTitle and that is reported.
    missingId: {
      id = R.id.txtSubTitle;
      GambitTextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GambitTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new ItemSettingsHeaderBinding((ConstraintLayout) rootView, txtSubTitle, txtTitle);
    }
    // Resolving the name needs the id to exist in the root's resources; otherwise
    // Resources.NotFoundException is thrown first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

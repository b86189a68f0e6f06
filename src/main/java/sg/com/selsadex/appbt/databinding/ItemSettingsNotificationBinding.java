/*
 * Holds the views of the item_settings_notification layout: a ConstraintLayout root with an
 * AppCompatCheckBox toggle and a GambitTextView title. Both inflate overloads funnel into bind.
 * bind checks for the checkbox, then the title, and builds the holder only when both exist;
 * otherwise it throws naming the first absent id.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

import sg.com.selsadex.android.card.views.components.GambitTextView;

public final class ItemSettingsNotificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkboxEnable;

  @NonNull
  public final GambitTextView textViewTitle;

  public ItemSettingsNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkboxEnable, @NonNull GambitTextView textViewTitle) {
    this.rootView = rootView;
    this.checkboxEnable = checkboxEnable;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from sg.com.selsadex.appbt.R, while the child ids in bind use the imported
    // R class. Parent supplies layout params only, and attaching is done by addView below.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.item_settings_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsNotificationBinding bind(@NonNull View rootView) {
    int id;
    // If checkboxEnable is found and textViewTitle is not, id still holds R.id.textViewTitle when
    // the block is left, so the message reports that name.
    missingId: {
      id = R.id.checkboxEnable;
      AppCompatCheckBox checkboxEnable = ViewBindings.findChildViewById(rootView, id);
      if (checkboxEnable == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      GambitTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new ItemSettingsNotificationBinding((ConstraintLayout) rootView, checkboxEnable,
          textViewTitle);
    }
    // If the id is unknown to these resources, getResourceName throws Resources.NotFoundException
    // before the NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

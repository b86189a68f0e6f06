/*
 * Holds the views of the item_settings_notification_pause layout: a ConstraintLayout root and one
 * SwitchCompat. inflate builds the view tree and passes it to bind. bind requires the switch child
 * and throws naming its id if it is absent.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

public final class ItemSettingsNotificationPauseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat switchPauseAll;

  public ItemSettingsNotificationPauseBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat switchPauseAll) {
    this.rootView = rootView;
    this.switchPauseAll = switchPauseAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsNotificationPauseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsNotificationPauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from sg.com.selsadex.appbt.R while the switch id comes from the imported R.
    // Parent gives layout params only; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.item_settings_notification_pause, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsNotificationPauseBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, leaving this block always means R.id.switchPauseAll was not found, and that
    // is the name reported.
    missingId: {
      id = R.id.switchPauseAll;
      SwitchCompat switchPauseAll = ViewBindings.findChildViewById(rootView, id);
      if (switchPauseAll == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new ItemSettingsNotificationPauseBinding((ConstraintLayout) rootView, switchPauseAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

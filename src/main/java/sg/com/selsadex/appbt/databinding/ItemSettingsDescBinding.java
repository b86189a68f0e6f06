/*
 * Holds the views of the item_settings_desc layout: a ConstraintLayout root and one GambitTextView
 * description. Inflating builds the view tree and passes it to bind, which fails with the missing
 * id if the description child is absent.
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

public final class ItemSettingsDescBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GambitTextView txtDesc;

  public ItemSettingsDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull GambitTextView txtDesc) {
    this.rootView = rootView;
    this.txtDesc = txtDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from sg.com.selsadex.appbt.R, while the txtDesc id comes from the imported
    // R class; bind succeeds only if that id matches the child in this layout.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.item_settings_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsDescBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can hold only R.id.txtDesc when the block is left, so any exception
    // names that id.
    missingId: {
      id = R.id.txtDesc;
      GambitTextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new ItemSettingsDescBinding((ConstraintLayout) rootView, txtDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the custom menu item layout, a LinearLayout root with a GambitImageButton icon and a
 * GambitTextView title. Both inflate overloads inflate the layout detached, optionally add it to a
 * parent, and pass the root to bind. bind resolves the icon and then the title, and either builds
 * the binding or throws with the first missing ID's name.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

import sg.com.selsadex.android.card.views.components.GambitImageButton;
import sg.com.selsadex.android.card.views.components.GambitTextView;

public final class ItemMenuCustomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The view under this ID must be a GambitImageButton or a subclass, otherwise the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final GambitImageButton menuIcon;

  @NonNull
  public final GambitTextView menuTitle;

  /**
   * Public, so an instance can be built from views already at hand, skipping bind's checks.
   */
  public ItemMenuCustomBinding(@NonNull LinearLayout rootView,
      @NonNull GambitImageButton menuIcon, @NonNull GambitTextView menuTitle) {
    this.rootView = rootView;
    this.menuIcon = menuIcon;
    this.menuTitle = menuTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false return an unattached root with no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is from sg.com.selsadex.appbt.R, while the child IDs come from the imported
    // com.tortalin.st.R.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.item_menu_custom, parent, false);
    // When true, parent must be non-null or addView throws NullPointerException. Inflation passed
    // false so that bind receives the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuCustomBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.menuIcon;
      GambitImageButton menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menuTitle;
      GambitTextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      // Both children were found; the cast requires a LinearLayout root.
      return new ItemMenuCustomBinding((LinearLayout) rootView, menuIcon, menuTitle);
    }
    // For example, a layout that has the icon but no title reports the resource name of the
    // menuTitle constant.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

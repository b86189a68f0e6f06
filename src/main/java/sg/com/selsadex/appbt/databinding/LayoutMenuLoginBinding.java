/*
 * Binds the menu's welcome row layout to typed fields: inflate builds the row and hands it to
 * bind, which looks up the username and welcome text views by id. If either view is absent, bind
 * throws with that view's resource name instead of returning a binding.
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

import sg.com.selsadex.android.card.views.components.GambitTextView;
import sg.com.selsadex.appbt.R;

/**
 * Binds R.layout.layout_menu_login, the menu's welcome row (included in fragment_menu).
 */
public final class LayoutMenuLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GambitTextView textViewUsername;

  @NonNull
  public final GambitTextView textViewWelcome;

  private LayoutMenuLoginBinding(@NonNull LinearLayout rootView,
      @NonNull GambitTextView textViewUsername, @NonNull GambitTextView textViewWelcome) {
    this.rootView = rootView;
    this.textViewUsername = textViewUsername;
    this.textViewWelcome = textViewWelcome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the row itself, not the parent, so bind receives
    // the row; it is then added to the parent by hand when asked.
    View root = inflater.inflate(R.layout.layout_menu_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id naming the
    // view that was not found.
    missingId: {
      id = R.id.textViewUsername;
      GambitTextView textViewUsername = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsername == null) {
        break missingId;
      }

      id = R.id.textViewWelcome;
      GambitTextView textViewWelcome = ViewBindings.findChildViewById(rootView, id);
      if (textViewWelcome == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to succeed.
      return new LayoutMenuLoginBinding((LinearLayout) rootView, textViewUsername, textViewWelcome);
    }
    // For example, a missing welcome view leaves id at R.id.textViewWelcome, so the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

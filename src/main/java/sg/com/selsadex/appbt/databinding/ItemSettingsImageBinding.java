/*
 * Holds the views of the item_settings_image layout: a ConstraintLayout root with two image views,
 * a plain View line, and GambitTextView title and message. inflate builds the view tree and defers
 * to bind. bind checks five children in turn and stops at the first one missing, reporting its
 * resource name in a NullPointerException. On success every field is non-null and final, so a
 * holder never points at a partial view tree.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

import sg.com.selsadex.android.card.views.components.GambitTextView;

public final class ItemSettingsImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageIcon;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * line is kept as a plain View, so only View-level properties such as visibility or background
   * can be set through it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final GambitTextView txtMessage;

  @NonNull
  public final GambitTextView txtTitle;

  public ItemSettingsImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageIcon, @NonNull AppCompatImageView imageView,
      @NonNull View line, @NonNull GambitTextView txtMessage, @NonNull GambitTextView txtTitle) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.imageView = imageView;
    this.line = line;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives root that parent's layout params while leaving attachment to the
    // addView below; attachToParent true with a null parent throws there.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.item_settings_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run imageIcon, imageView, line, txtMessage, txtTitle; if imageIcon exists but
    // imageView does not, the block exits with id set to R.id.imageView and that is the name
    // reported.
    missingId: {
      id = R.id.imageIcon;
      AppCompatImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.line;
      // The plain View type accepts any child with this id, so this lookup fails only when the id
      // is absent.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      GambitTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GambitTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new ItemSettingsImageBinding((ConstraintLayout) rootView, imageIcon, imageView, line,
          txtMessage, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

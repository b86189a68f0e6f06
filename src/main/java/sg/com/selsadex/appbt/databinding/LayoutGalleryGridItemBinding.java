/*
 * Wraps the gallery grid item layout: a ConstraintLayout root holding a single image view. inflate
 * builds the tree and hands it to bind. bind finds the image by id, throws NullPointerException
 * naming it if absent, and otherwise casts the root and returns the binding.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

public final class LayoutGalleryGridItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewItem;

  public LayoutGalleryGridItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewItem) {
    this.rootView = rootView;
    this.imageViewItem = imageViewItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGalleryGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an item with no parent, so it carries no container layout params until added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGalleryGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.layout_gallery_grid_item, parent, false);
    // The parent must be non-null when this flag is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGalleryGridItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the image's id is the only one that can reach the exception below.
    missingId: {
      id = R.id.imageViewItem;
      ImageView imageViewItem = ViewBindings.findChildViewById(rootView, id);
      if (imageViewItem == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a ConstraintLayout, even when the
      // image was found.
      return new LayoutGalleryGridItemBinding((ConstraintLayout) rootView, imageViewItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

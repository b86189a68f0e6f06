/*
 * Binds the e-paper detail thumbnail item: a ConstraintLayout root with an overlay view and a
 * thumbnail image view. inflate loads the layout unattached, adds it to the parent if asked, then
 * delegates to bind. bind looks up both children by ID and throws, naming the first one that is
 * absent.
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

public final class ItemEpaperDetailThumbnailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class under this ID is accepted; bind checks only that it
   * is present.
   */
  @NonNull
  public final View imgOverlay;

  @NonNull
  public final AppCompatImageView imgThumbnail;

  public ItemEpaperDetailThumbnailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View imgOverlay, @NonNull AppCompatImageView imgThumbnail) {
    this.rootView = rootView;
    this.imgOverlay = imgOverlay;
    this.imgThumbnail = imgThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpaperDetailThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent returns the root detached, without LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpaperDetailThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root for bind; a non-null
    // parent still supplies LayoutParams.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.item_epaper_detail_thumbnail, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpaperDetailThumbnailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.imgOverlay;
      View imgOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imgOverlay == null) {
        break missingId;
      }

      id = R.id.imgThumbnail;
      AppCompatImageView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded.
      return new ItemEpaperDetailThumbnailBinding((ConstraintLayout) rootView, imgOverlay,
          imgThumbnail);
    }
    // For example, a layout without the thumbnail leaves id set to the imgThumbnail constant, and
    // that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

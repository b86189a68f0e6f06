/*
 * Gives typed access to the gallery fragment layout: a PhotoView and a VideoCardView under a
 * ConstraintLayout root. Callers use inflate to create and bind the tree, or call bind on a root
 * that is already inflated. bind looks up both children by id and builds the instance only when
 * both are present.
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

import com.github.chrisbanes.photoview.PhotoView;

import sg.com.selsadex.R;
import sg.com.selsadex.android.card.views.VideoCardView;

public final class FragmentGalleryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PhotoView image;

  @NonNull
  public final VideoCardView videoContainer;

  public FragmentGalleryBinding(@NonNull ConstraintLayout rootView, @NonNull PhotoView image,
      @NonNull VideoCardView videoContainer) {
    this.rootView = rootView;
    this.image = image;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters only. The later
    // addView needs a non-null parent when attaching is requested.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id comes from the imported sg.com.selsadex.R, while the layout comes from
      // sg.com.selsadex.appbt.R and videoContainer from com.tortalin.st.R. Each id must match the
      // one used in the inflated layout, or the lookup returns null.
      id = R.id.image;
      PhotoView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.videoContainer;
      VideoCardView videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentGalleryBinding((ConstraintLayout) rootView, image, videoContainer);
    }
    // Reached when either lookup failed. id holds the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

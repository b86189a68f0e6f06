/*
 * Binds the podcast_fragment_player layout, whose ConstraintLayout root holds a collapsed
 * FrameLayout and an expanded NestedScrollView. inflate creates the layout and passes its root to
 * bind. bind requires both containers and also exposes the root under a second field, container.
 * rootView and container are therefore the same object, so a change made through either field
 * shows in both.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.appbt.R;

public final class PodcastFragmentPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout collapseContainer;

  /**
   * Same instance as rootView; bind sets it from the root itself, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final NestedScrollView expandedContainer;

  public PodcastFragmentPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout collapseContainer, @NonNull ConstraintLayout container,
      @NonNull NestedScrollView expandedContainer) {
    this.rootView = rootView;
    this.collapseContainer = collapseContainer;
    this.container = container;
    this.expandedContainer = expandedContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastFragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastFragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.podcast_fragment_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastFragmentPlayerBinding bind(@NonNull View rootView) {
    // A missing required view breaks out and reports its resource name.
    int id;
    missingId: {
      id = R.id.collapseContainer;
      FrameLayout collapseContainer = ViewBindings.findChildViewById(rootView, id);
      if (collapseContainer == null) {
        break missingId;
      }

      // container is not looked up, because findChildViewById searches only among the root's
      // children. The root is reused through a cast instead, and this step can never break out.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.expandedContainer;
      NestedScrollView expandedContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandedContainer == null) {
        break missingId;
      }

      // rootView and container receive the same cast root, so a non-ConstraintLayout root fails
      // with ClassCastException before this call.
      return new PodcastFragmentPlayerBinding((ConstraintLayout) rootView, collapseContainer,
          container, expandedContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

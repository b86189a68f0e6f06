/*
 * Binds the tutorials layout to typed fields for its three guidelines, two "got it" buttons and
 * the tutorial image, with a ConstraintLayout as the root. inflate inflates R.layout.tutorials and
 * passes the result to bind. bind resolves each child and throws if any is missing, so callers get
 * either a complete binding or an exception.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.appbt.R;

public final class TutorialsBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the view that inflate attaches to the parent when asked.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomHorizontalGuide;

  @NonNull
  public final Button gotItBtBottom;

  @NonNull
  public final Button gotItBtTop;

  @NonNull
  public final Guideline topHorizontalGuide;

  /**
   * The image is bound as AppCompatImageView, so the layout must declare a view of that type or a
   * subclass of it.
   */
  @NonNull
  public final AppCompatImageView tutorialImg;

  @NonNull
  public final Guideline verticalGuide;

  public TutorialsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomHorizontalGuide, @NonNull Button gotItBtBottom,
      @NonNull Button gotItBtTop, @NonNull Guideline topHorizontalGuide,
      @NonNull AppCompatImageView tutorialImg, @NonNull Guideline verticalGuide) {
    this.rootView = rootView;
    this.bottomHorizontalGuide = bottomHorizontalGuide;
    this.gotItBtBottom = gotItBtBottom;
    this.gotItBtTop = gotItBtTop;
    this.topHorizontalGuide = topHorizontalGuide;
    this.tutorialImg = tutorialImg;
    this.verticalGuide = verticalGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root, while parent still supplies its layout
    // params. Attaching happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tutorials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialsBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID in id. When a lookup returns null, the break exits the block
    // with id naming that view. For example, if only tutorialImg is absent, the first four lookups
    // succeed and the error reports tutorialImg.
    int id;
    missingId: {
      id = R.id.bottomHorizontalGuide;
      Guideline bottomHorizontalGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomHorizontalGuide == null) {
        break missingId;
      }

      id = R.id.gotItBtBottom;
      Button gotItBtBottom = ViewBindings.findChildViewById(rootView, id);
      if (gotItBtBottom == null) {
        break missingId;
      }

      id = R.id.gotItBtTop;
      Button gotItBtTop = ViewBindings.findChildViewById(rootView, id);
      if (gotItBtTop == null) {
        break missingId;
      }

      id = R.id.topHorizontalGuide;
      Guideline topHorizontalGuide = ViewBindings.findChildViewById(rootView, id);
      if (topHorizontalGuide == null) {
        break missingId;
      }

      id = R.id.tutorialImg;
      AppCompatImageView tutorialImg = ViewBindings.findChildViewById(rootView, id);
      if (tutorialImg == null) {
        break missingId;
      }

      id = R.id.verticalGuide;
      Guideline verticalGuide = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuide == null) {
        break missingId;
      }

      // Only reachable when all six children exist. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new TutorialsBinding((ConstraintLayout) rootView, bottomHorizontalGuide, gotItBtBottom,
          gotItBtTop, topHorizontalGuide, tutorialImg, verticalGuide);
    }
    // Converts the failing ID to its resource name so the exception shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

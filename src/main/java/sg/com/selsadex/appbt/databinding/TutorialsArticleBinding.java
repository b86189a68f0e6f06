/*
 * Binds the tutorials_article layout, a ConstraintLayout with three guidelines, top and bottom
 * "got it" buttons and a tutorial image, to typed fields. inflate builds the tree from the layout
 * and passes the root to bind. bind then resolves all six children and fails on the first absent
 * one, so a returned object has every field set.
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

public final class TutorialsArticleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The three guidelines are invisible position markers that the other views are laid out against.
   * They are bound so that code can reach them.
   */
  @NonNull
  public final Guideline bottomHorizontalGuide;

  /**
   * There are two dismiss buttons, one at the bottom and one at the top, and each is bound
   * separately because the layout holds both.
   */
  @NonNull
  public final Button gotItBtBottom;

  @NonNull
  public final Button gotItBtTop;

  @NonNull
  public final Guideline topHorizontalGuide;

  @NonNull
  public final AppCompatImageView tutorialImg;

  @NonNull
  public final Guideline verticalGuide;

  public TutorialsArticleBinding(@NonNull ConstraintLayout rootView,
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
  public static TutorialsArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialsArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but attaching is left to the addView
    // call. Passing attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.tutorials_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialsArticleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are resolved in this order: bottomHorizontalGuide, gotItBtBottom, gotItBtTop,
      // topHorizontalGuide, tutorialImg, verticalGuide. The label break skips the rest on the
      // first null, so id then holds that failed ID.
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

      // The cast comes after the lookups, so a root of the wrong type throws ClassCastException
      // only once all children are found.
      return new TutorialsArticleBinding((ConstraintLayout) rootView, bottomHorizontalGuide,
          gotItBtBottom, gotItBtTop, topHorizontalGuide, tutorialImg, verticalGuide);
    }
    // Builds the exception text from the resource name of the failed ID, which is easier to read
    // than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

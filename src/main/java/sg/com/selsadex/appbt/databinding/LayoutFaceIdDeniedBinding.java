/*
 * Gives typed access to the views of the face ID denied layout: a got-it button, four guidelines,
 * a logo image, and headline and description texts. The inflate methods build the view tree from
 * the layout resource, optionally add it to a parent, and pass the root to bind. bind resolves
 * each child by id and either returns a binding holding all of them or throws, naming the first
 * view it could not find. Every field is final, so a binding keeps pointing at the tree it was
 * built from.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.appbt.R;

public final class LayoutFaceIdDeniedBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value getRoot returns; bind casts the passed root to
   * ConstraintLayout to fill it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button buttonGotIt;

  @NonNull
  public final Guideline guidelineCenterVertical;

  @NonNull
  public final Guideline guidelineLeftMargin;

  @NonNull
  public final Guideline guidelineLogoOverlap;

  @NonNull
  public final Guideline guidelineRightMargin;

  @NonNull
  public final ImageView imageViewTouchLogo;

  @NonNull
  public final TextView textViewTouchIDDescription;

  @NonNull
  public final TextView textViewTouchIDHeadline;

  /**
   * Stores the views as given without checking them; bind is the path that confirms every one was
   * found.
   */
  public LayoutFaceIdDeniedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonGotIt, @NonNull Guideline guidelineCenterVertical,
      @NonNull Guideline guidelineLeftMargin, @NonNull Guideline guidelineLogoOverlap,
      @NonNull Guideline guidelineRightMargin, @NonNull ImageView imageViewTouchLogo,
      @NonNull TextView textViewTouchIDDescription, @NonNull TextView textViewTouchIDHeadline) {
    this.rootView = rootView;
    this.buttonGotIt = buttonGotIt;
    this.guidelineCenterVertical = guidelineCenterVertical;
    this.guidelineLeftMargin = guidelineLeftMargin;
    this.guidelineLogoOverlap = guidelineLogoOverlap;
    this.guidelineRightMargin = guidelineRightMargin;
    this.imageViewTouchLogo = imageViewTouchLogo;
    this.textViewTouchIDDescription = textViewTouchIDDescription;
    this.textViewTouchIDHeadline = textViewTouchIDHeadline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFaceIdDeniedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFaceIdDeniedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the layout's own root. If it were true, the inflater
    // would return the parent instead. The parent is still passed so the inflater can build
    // matching layout params.
    View root = inflater.inflate(R.layout.layout_face_id_denied, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so callers must
    // supply a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFaceIdDeniedBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // A break leaves this labeled block, skipping the return and reaching the throw below. Lookups
    // run in field order, so with both buttonGotIt and a guideline absent, the button's id is
    // reported.
    missingId: {
      id = R.id.buttonGotIt;
      Button buttonGotIt = ViewBindings.findChildViewById(rootView, id);
      if (buttonGotIt == null) {
        break missingId;
      }

      id = R.id.guidelineCenterVertical;
      Guideline guidelineCenterVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenterVertical == null) {
        break missingId;
      }

      id = R.id.guidelineLeftMargin;
      Guideline guidelineLeftMargin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftMargin == null) {
        break missingId;
      }

      id = R.id.guidelineLogoOverlap;
      Guideline guidelineLogoOverlap = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLogoOverlap == null) {
        break missingId;
      }

      id = R.id.guidelineRightMargin;
      Guideline guidelineRightMargin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightMargin == null) {
        break missingId;
      }

      id = R.id.imageViewTouchLogo;
      ImageView imageViewTouchLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTouchLogo == null) {
        break missingId;
      }

      id = R.id.textViewTouchIDDescription;
      TextView textViewTouchIDDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewTouchIDDescription == null) {
        break missingId;
      }

      id = R.id.textViewTouchIDHeadline;
      TextView textViewTouchIDHeadline = ViewBindings.findChildViewById(rootView, id);
      if (textViewTouchIDHeadline == null) {
        break missingId;
      }

      // Even when every child is found, this cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new LayoutFaceIdDeniedBinding((ConstraintLayout) rootView, buttonGotIt,
          guidelineCenterVertical, guidelineLeftMargin, guidelineLogoOverlap, guidelineRightMargin,
          imageViewTouchLogo, textViewTouchIDDescription, textViewTouchIDHeadline);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

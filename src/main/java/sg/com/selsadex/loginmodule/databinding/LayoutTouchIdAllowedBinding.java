/*
 * Binds the touch-ID-allowed layout, whose root is a ConstraintLayout, to typed fields. Inflation
 * from R.layout.layout_touch_id_allowed always goes through bind. bind requires seven children
 * (one button, four guidelines and two text views) and stops at the first that is absent.
 */
package sg.com.selsadex.loginmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.loginmodule.R;

public final class LayoutTouchIdAllowedBinding implements ViewBinding {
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
  public final TextView textViewTouchIDDescription;

  @NonNull
  public final TextView textViewTouchIDHeadline;

  /**
   * Stores the views as given and does no lookup or null check of its own.
   */
  public LayoutTouchIdAllowedBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonGotIt,
      @NonNull Guideline guidelineCenterVertical, @NonNull Guideline guidelineLeftMargin,
      @NonNull Guideline guidelineLogoOverlap, @NonNull Guideline guidelineRightMargin,
      @NonNull TextView textViewTouchIDDescription, @NonNull TextView textViewTouchIDHeadline) {
    this.rootView = rootView;
    this.buttonGotIt = buttonGotIt;
    this.guidelineCenterVertical = guidelineCenterVertical;
    this.guidelineLeftMargin = guidelineLeftMargin;
    this.guidelineLogoOverlap = guidelineLogoOverlap;
    this.guidelineRightMargin = guidelineRightMargin;
    this.textViewTouchIDDescription = textViewTouchIDDescription;
    this.textViewTouchIDHeadline = textViewTouchIDHeadline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTouchIdAllowedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which is the only combination where a
    // null parent is allowed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTouchIdAllowedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so a tree is added to parent at most once, by the
    // addView below.
    View root = inflater.inflate(R.layout.layout_touch_id_allowed, parent, false);
    // parent must not be null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTouchIdAllowedBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // The lookups run in field order, so if both buttonGotIt and a guideline are missing, only
    // buttonGotIt's id is reported.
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

      // Reached only after all seven lookups return non-null. The cast throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new LayoutTouchIdAllowedBinding((ConstraintLayout) rootView, buttonGotIt,
          guidelineCenterVertical, guidelineLeftMargin, guidelineLogoOverlap, guidelineRightMargin,
          textViewTouchIDDescription, textViewTouchIDHeadline);
    }
    // This resolves the id through the root's Resources, so the message shows a readable name such
    // as one ending in id/buttonGotIt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the touch-ID-permission layout, rooted at a ConstraintLayout, to fields for two buttons,
 * four guidelines, one image and two text views. The inflate overloads create the tree from
 * R.layout.layout_touch_id_permission and then defer to bind. bind resolves all nine children by
 * id in a fixed order, and a missing child or a root of the wrong type raises an exception instead
 * of returning. After that, callers read the public final fields or getRoot, and no field changes.
 */
package sg.com.selsadex.loginmodule.databinding;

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

import sg.com.selsadex.loginmodule.R;

public final class LayoutTouchIdPermissionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonEnable;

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
   * Copies the ten references into final fields. Nothing here checks them; bind supplies only
   * non-null views found under the same root.
   */
  public LayoutTouchIdPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCancel, @NonNull Button buttonEnable,
      @NonNull Guideline guidelineCenterVertical, @NonNull Guideline guidelineLeftMargin,
      @NonNull Guideline guidelineLogoOverlap, @NonNull Guideline guidelineRightMargin,
      @NonNull ImageView imageViewTouchLogo, @NonNull TextView textViewTouchIDDescription,
      @NonNull TextView textViewTouchIDHeadline) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonEnable = buttonEnable;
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
  public static LayoutTouchIdPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null for parent and false for attaching. This keeps the two-argument inflate's attach
    // branch from running.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTouchIdPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params only. Adding happens separately below, so the
    // root is never attached twice.
    View root = inflater.inflate(R.layout.layout_touch_id_permission, parent, false);
    // When this is true, parent is required; a null parent here throws NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTouchIdPermissionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // buttonCancel and buttonEnable are checked first, so a layout missing both buttons reports
    // buttonCancel. A tree that has both buttons but no logo fails at imageViewTouchLogo.
    missingId: {
      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonEnable;
      Button buttonEnable = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnable == null) {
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

      // Reached only when every lookup above succeeded. Casting rootView here throws
      // ClassCastException for a root of any other type.
      return new LayoutTouchIdPermissionBinding((ConstraintLayout) rootView, buttonCancel,
          buttonEnable, guidelineCenterVertical, guidelineLeftMargin, guidelineLogoOverlap,
          guidelineRightMargin, imageViewTouchLogo, textViewTouchIDDescription,
          textViewTouchIDHeadline);
    }
    // Builds the exception message from the resource name of the first id not found.
    // getResourceName itself throws if that id is unknown to these Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

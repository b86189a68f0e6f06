/*
 * Gives typed access to the login and subscribe prompt layout: two buttons, four guidelines, a
 * logo image, and headline and description texts on a ConstraintLayout root. inflate builds the
 * tree from the layout resource, optionally adds it to a parent, and passes the root to bind. bind
 * looks up all nine children in field order and throws NullPointerException naming the first
 * absent one. Otherwise it returns a binding whose final fields keep those exact view instances.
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

public final class LayoutLoginSubscribePromptBinding implements ViewBinding {
  /**
   * Top view of the tree; getRoot returns it and bind fills it by casting the passed root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Both buttons are required: bind fails if either id is missing from the tree, so the layout
   * cannot drop one without changing this class.
   */
  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final Button buttonSubscribe;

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
   * Assigns the references without validation; only bind checks that each one was found.
   */
  public LayoutLoginSubscribePromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonLogin, @NonNull Button buttonSubscribe,
      @NonNull Guideline guidelineCenterVertical, @NonNull Guideline guidelineLeftMargin,
      @NonNull Guideline guidelineLogoOverlap, @NonNull Guideline guidelineRightMargin,
      @NonNull ImageView imageViewTouchLogo, @NonNull TextView textViewTouchIDDescription,
      @NonNull TextView textViewTouchIDHeadline) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.buttonSubscribe = buttonSubscribe;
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
  public static LayoutLoginSubscribePromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginSubscribePromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params. attachToRoot stays false
    // so the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.layout_login_subscribe_prompt, parent, false);
    if (attachToParent) {
      // Attaching with a null parent throws NullPointerException here, so a parent is required
      // whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginSubscribePromptBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names the missing view.
    int id;
    // Any break jumps past the return to the throw. Because lookups run in field order, a missing
    // buttonLogin is reported before a missing buttonSubscribe.
    missingId: {
      id = R.id.buttonLogin;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      // Checked separately from buttonLogin, so each button's absence produces its own id in the
      // message.
      id = R.id.buttonSubscribe;
      Button buttonSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscribe == null) {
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

      // The cast to ConstraintLayout throws ClassCastException if the root is another view type,
      // even after every child was found.
      return new LayoutLoginSubscribePromptBinding((ConstraintLayout) rootView, buttonLogin,
          buttonSubscribe, guidelineCenterVertical, guidelineLeftMargin, guidelineLogoOverlap,
          guidelineRightMargin, imageViewTouchLogo, textViewTouchIDDescription,
          textViewTouchIDHeadline);
    }
    // Converts the failing numeric id into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the login-and-subscribe layout, whose root is a ScrollView.
 * Both inflate overloads build the tree from R.layout.layout_login_subscribe and pass it to bind.
 * bind looks up nine required children by id in a fixed order and stores them, with the root, in
 * public final fields. Callers either inflate a new tree or bind one that already exists, then
 * read the fields or getRoot.
 */
package sg.com.selsadex.loginmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.loginmodule.R;

public final class LayoutLoginSubscribeBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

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
   * Only assigns the fields and checks nothing. bind is where each view is found under the root
   * and tested for null.
   */
  public LayoutLoginSubscribeBinding(@NonNull ScrollView rootView, @NonNull Button buttonLogin,
      @NonNull Button buttonSubscribe, @NonNull Guideline guidelineCenterVertical,
      @NonNull Guideline guidelineLeftMargin, @NonNull Guideline guidelineLogoOverlap,
      @NonNull Guideline guidelineRightMargin, @NonNull ImageView imageViewTouchLogo,
      @NonNull TextView textViewTouchIDDescription, @NonNull TextView textViewTouchIDHeadline) {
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
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither attaches nor supplies a parent, so placing getRoot() in a container is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced below. When it
   * is false, parent may be null.
   */
  @NonNull
  public static LayoutLoginSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root's layout params for
    // parent without adding it yet. The add happens only in the branch below.
    View root = inflater.inflate(R.layout.layout_login_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ScrollView root, or the cast at the end throws
   * ClassCastException even when every child is found.
   */
  @NonNull
  public static LayoutLoginSubscribeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // id is reassigned before each lookup, so on a break it holds the id that failed. Only the
    // first missing view in this order is reported, even if later ones are missing too.
    missingId: {
      id = R.id.buttonLogin;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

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

      return new LayoutLoginSubscribeBinding((ScrollView) rootView, buttonLogin, buttonSubscribe,
          guidelineCenterVertical, guidelineLeftMargin, guidelineLogoOverlap, guidelineRightMargin,
          imageViewTouchLogo, textViewTouchIDDescription, textViewTouchIDHeadline);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

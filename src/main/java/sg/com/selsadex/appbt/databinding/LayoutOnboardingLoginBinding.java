/*
 * Binds the onboarding login layout, whose root is a NestedScrollView holding a continue text,
 * login and subscribe containers, and the text views inside them. The inflate overloads inflate
 * the resource and call bind, which resolves each child by id. It either returns all of them in
 * one object or throws a NullPointerException naming the first id it cannot find.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.appbt.R;

public final class LayoutOnboardingLoginBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView continueClick;

  @NonNull
  public final ConstraintLayout loginClick;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final ConstraintLayout subscribeClick;

  @NonNull
  public final TextView subscribeText;

  public LayoutOnboardingLoginBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView continueClick, @NonNull ConstraintLayout loginClick,
      @NonNull TextView loginText, @NonNull ConstraintLayout subscribeClick,
      @NonNull TextView subscribeText) {
    this.rootView = rootView;
    this.continueClick = continueClick;
    this.loginClick = loginClick;
    this.loginText = loginText;
    this.subscribeClick = subscribeClick;
    this.subscribeText = subscribeText;
  }

  /**
   * Returns the NestedScrollView root rather than a ConstraintLayout, so this is the view to
   * attach when the binding was inflated without a parent.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOnboardingLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOnboardingLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_onboarding_login, parent, false);
    // Needs a non-null parent when attachToParent is true; the root is attached only after
    // inflating with attachToRoot false, so bind gets the inflated root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOnboardingLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // continueClick is looked up first, so it is the id reported when several of these views are
      // missing.
      id = R.id.continueClick;
      AppCompatTextView continueClick = ViewBindings.findChildViewById(rootView, id);
      if (continueClick == null) {
        break missingId;
      }

      id = R.id.loginClick;
      ConstraintLayout loginClick = ViewBindings.findChildViewById(rootView, id);
      if (loginClick == null) {
        break missingId;
      }

      id = R.id.loginText;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.subscribeClick;
      ConstraintLayout subscribeClick = ViewBindings.findChildViewById(rootView, id);
      if (subscribeClick == null) {
        break missingId;
      }

      id = R.id.subscribeText;
      TextView subscribeText = ViewBindings.findChildViewById(rootView, id);
      if (subscribeText == null) {
        break missingId;
      }

      // The root passed to bind must be a NestedScrollView, or this cast throws ClassCastException
      // after every lookup has succeeded.
      return new LayoutOnboardingLoginBinding((NestedScrollView) rootView, continueClick,
          loginClick, loginText, subscribeClick, subscribeText);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // throws Resources.NotFoundException if that id is not defined in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

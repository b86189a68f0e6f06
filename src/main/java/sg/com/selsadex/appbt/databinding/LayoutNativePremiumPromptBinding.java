/*
 * Binds the premium prompt layout: a ConstraintLayout root holding title, details,
 * subscribe-or-login and terms text views plus separate login and subscribe buttons. Either
 * inflate overload inflates the resource and passes the root to bind, which finds the six children
 * by id in a fixed order. It stops at the first one absent and throws a NullPointerException
 * carrying that id's resource name. When all are found it returns one object whose final fields
 * give direct access to them.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

public final class LayoutNativePremiumPromptBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton loginBtn;

  @NonNull
  public final AppCompatTextView premiumDetails;

  @NonNull
  public final AppCompatTextView premiumSubscribeOrLoginText;

  @NonNull
  public final AppCompatTextView premiumTermsAndConditions;

  @NonNull
  public final AppCompatTextView premiumTitle;

  @NonNull
  public final AppCompatButton subscribeBtn;

  /**
   * Stores the views as given with no checks; bind is the path that ensures none of them is null.
   */
  public LayoutNativePremiumPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton loginBtn, @NonNull AppCompatTextView premiumDetails,
      @NonNull AppCompatTextView premiumSubscribeOrLoginText,
      @NonNull AppCompatTextView premiumTermsAndConditions,
      @NonNull AppCompatTextView premiumTitle, @NonNull AppCompatButton subscribeBtn) {
    this.rootView = rootView;
    this.loginBtn = loginBtn;
    this.premiumDetails = premiumDetails;
    this.premiumSubscribeOrLoginText = premiumSubscribeOrLoginText;
    this.premiumTermsAndConditions = premiumTermsAndConditions;
    this.premiumTitle = premiumTitle;
    this.subscribeBtn = subscribeBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNativePremiumPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativePremiumPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.layout_native_premium_prompt, parent, false);
    // The root is inflated detached and added here only on request, so the value passed to bind is
    // always the inflated root; parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativePremiumPromptBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the missing view for
    // the message below.
    int id;
    missingId: {
      // The order of these checks decides which id is reported: loginBtn is checked first and
      // subscribeBtn last, so if both buttons are missing the message names loginBtn.
      id = R.id.loginBtn;
      AppCompatButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.premium_details;
      AppCompatTextView premiumDetails = ViewBindings.findChildViewById(rootView, id);
      if (premiumDetails == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.premium_subscribe_or_login_text;
      AppCompatTextView premiumSubscribeOrLoginText = ViewBindings.findChildViewById(rootView, id);
      if (premiumSubscribeOrLoginText == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.premium_terms_and_conditions;
      AppCompatTextView premiumTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (premiumTermsAndConditions == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.premium_title;
      AppCompatTextView premiumTitle = ViewBindings.findChildViewById(rootView, id);
      if (premiumTitle == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.subscribeBtn;
      AppCompatButton subscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBtn == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new LayoutNativePremiumPromptBinding((ConstraintLayout) rootView, loginBtn,
          premiumDetails, premiumSubscribeOrLoginText, premiumTermsAndConditions, premiumTitle,
          subscribeBtn);
    }
    // getResourceName gives the full package:type/entry name and throws
    // Resources.NotFoundException for an id these resources do not define.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the terms layout: four text views under a ConstraintLayout root, bound in the order
 * privacyClick, tcnAnd, tncClick, tncText. inflate builds the views unattached, adds them to
 * parent only when asked, and then calls bind. bind returns an instance only when all four are
 * found; otherwise it throws with the resource name of the first id it could not find.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.appbt.R;

public final class LayoutTermsConditionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView privacyClick;

  @NonNull
  public final AppCompatTextView tcnAnd;

  @NonNull
  public final AppCompatTextView tncClick;

  @NonNull
  public final AppCompatTextView tncText;

  public LayoutTermsConditionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView privacyClick, @NonNull AppCompatTextView tcnAnd,
      @NonNull AppCompatTextView tncClick, @NonNull AppCompatTextView tncText) {
    this.rootView = rootView;
    this.privacyClick = privacyClick;
    this.tcnAnd = tcnAnd;
    this.tncClick = tncClick;
    this.tncText = tncText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTermsConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTermsConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params for the root from
    // parent. With a null parent, the root's layout_ attributes are not applied.
    View root = inflater.inflate(R.layout.layout_terms_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view passed in directly must already contain all four ids beneath it. bind neither inflates
   * nor changes the hierarchy, so it can wrap a view that was inflated elsewhere.
   */
  @NonNull
  public static LayoutTermsConditionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.privacyClick;
      AppCompatTextView privacyClick = ViewBindings.findChildViewById(rootView, id);
      if (privacyClick == null) {
        break missingId;
      }

      id = R.id.tcnAnd;
      AppCompatTextView tcnAnd = ViewBindings.findChildViewById(rootView, id);
      if (tcnAnd == null) {
        break missingId;
      }

      id = R.id.tncClick;
      AppCompatTextView tncClick = ViewBindings.findChildViewById(rootView, id);
      if (tncClick == null) {
        break missingId;
      }

      id = R.id.tncText;
      AppCompatTextView tncText = ViewBindings.findChildViewById(rootView, id);
      if (tncText == null) {
        break missingId;
      }

      return new LayoutTermsConditionsBinding((ConstraintLayout) rootView, privacyClick, tcnAnd,
          tncClick, tncText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

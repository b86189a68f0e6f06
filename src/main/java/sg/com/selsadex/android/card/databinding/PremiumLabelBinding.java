/*
 * Wraps the premium_label layout: a LinearLayout root holding one GambitTextView found by the id
 * premiumTxt. Both inflate overloads pass the new view tree to bind, which either returns a
 * binding or throws a NullPointerException naming the missing id.
 */
package sg.com.selsadex.android.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.android.card.R;
import sg.com.selsadex.android.card.views.components.GambitTextView;

public final class PremiumLabelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GambitTextView premiumTxt;

  public PremiumLabelBinding(@NonNull LinearLayout rootView, @NonNull GambitTextView premiumTxt) {
    this.rootView = rootView;
    this.premiumTxt = premiumTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, so a null parent is fine as long as
    // attachToParent is false.
    View root = inflater.inflate(R.layout.premium_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumLabelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.premiumTxt;
      // A null result jumps past the return to the error path below the labeled block.
      GambitTextView premiumTxt = ViewBindings.findChildViewById(rootView, id);
      if (premiumTxt == null) {
        break missingId;
      }

      return new PremiumLabelBinding((LinearLayout) rootView, premiumTxt);
    }
    // getResourceName turns the int id into its package:type/entry form, ending in id/premiumTxt,
    // for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

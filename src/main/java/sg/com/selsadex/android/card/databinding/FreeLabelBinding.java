/*
 * Gives typed access to the two child views of the free_label layout. inflate builds the layout
 * and passes its root to bind, which looks up each required child by ID. If a child is missing,
 * bind throws a NullPointerException naming the first ID not found; otherwise it wraps the root
 * and both children in a new instance whose fields do not change afterwards.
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
import sg.com.selsadex.android.card.views.components.GambitImageView;
import sg.com.selsadex.android.card.views.components.GambitTextView;

public final class FreeLabelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GambitImageView premiumDot;

  @NonNull
  public final GambitTextView premiumTxt;

  public FreeLabelBinding(@NonNull LinearLayout rootView, @NonNull GambitImageView premiumDot,
      @NonNull GambitTextView premiumTxt) {
    this.rootView = rootView;
    this.premiumDot = premiumDot;
    this.premiumTxt = premiumTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent and no attachment, so the root gets no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflater returns the layout root itself rather than the
    // parent, so bind always receives the free_label root.
    View root = inflater.inflate(R.layout.free_label, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeLabelBinding bind(@NonNull View rootView) {
    // On a missing required view, "id" holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.premiumDot;
      GambitImageView premiumDot = ViewBindings.findChildViewById(rootView, id);
      if (premiumDot == null) {
        break missingId;
      }

      id = R.id.premiumTxt;
      GambitTextView premiumTxt = ViewBindings.findChildViewById(rootView, id);
      if (premiumTxt == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FreeLabelBinding((LinearLayout) rootView, premiumDot, premiumTxt);
    }
    // Only reached after a break. For example, if only premiumTxt is absent, its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

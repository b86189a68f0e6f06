/*
 * Binds the section title variant whose root is a ConstraintLayout, exposing its arrow, its title
 * text and a line-break view. It follows the same flow as the footer binding: inflate without
 * attaching, add to the parent only on request, then bind the inflated root and check every child
 * before building the holder.
 */
package sg.com.selsadex.android.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.android.card.R;
import sg.com.selsadex.android.card.views.components.GambitImageView;
import sg.com.selsadex.android.card.views.components.GambitTextView;

public final class GambitCardSectionTitleBtBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GambitImageView arrowRight;

  @NonNull
  public final GambitTextView txtTitle;

  /**
   * Typed as a plain View, so only View methods are available without a cast; bind still requires
   * it to be present.
   */
  @NonNull
  public final View viewLineBreak;

  public GambitCardSectionTitleBtBinding(@NonNull ConstraintLayout rootView,
      @NonNull GambitImageView arrowRight, @NonNull GambitTextView txtTitle,
      @NonNull View viewLineBreak) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.txtTitle = txtTitle;
    this.viewLineBreak = viewLineBreak;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GambitCardSectionTitleBtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GambitCardSectionTitleBtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the layout's own
    // root, which bind later casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.gambit_card_section_title_bt, parent, false);
    // A true value requires a non-null parent; the no-parent overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GambitCardSectionTitleBtBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the missing ID is reported.
    int id;
    // Lookups run in the order arrowRight, txtTitle, viewLineBreak; if two are missing, id holds
    // the earlier one at the break, so only that one is reported.
    missingId: {
      id = R.id.arrowRight;
      GambitImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GambitTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewLineBreak;
      View viewLineBreak = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBreak == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new GambitCardSectionTitleBtBinding((ConstraintLayout) rootView, arrowRight, txtTitle,
          viewLineBreak);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

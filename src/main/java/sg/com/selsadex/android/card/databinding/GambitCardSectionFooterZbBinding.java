/*
 * Binds the section footer layout, whose root is a ConstraintLayout, to typed fields for its arrow
 * image and title text. Callers either inflate a fresh view, attaching it to a parent only on
 * request, or pass an existing root to bind. bind checks that both children exist before it builds
 * the holder.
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

public final class GambitCardSectionFooterZbBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GambitImageView arrowRight;

  @NonNull
  public final GambitTextView txtTitle;

  public GambitCardSectionFooterZbBinding(@NonNull ConstraintLayout rootView,
      @NonNull GambitImageView arrowRight, @NonNull GambitTextView txtTitle) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GambitCardSectionFooterZbBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GambitCardSectionFooterZbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params; attaching
    // happens separately below, and the returned view stays the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.gambit_card_section_footer_zb, parent, false);
    // Passing true with a null parent fails at addView, so true must come with a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GambitCardSectionFooterZbBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the missing ID is reported.
    int id;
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

      // The cast assumes the root is a ConstraintLayout; bind on any other view type throws
      // ClassCastException here, after both lookups have succeeded.
      return new GambitCardSectionFooterZbBinding((ConstraintLayout) rootView, arrowRight, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the gambit_card_carousel_child_view_tablet layout to seven typed fields, all of them
 * required. inflate creates the layout root, optionally adds it to a parent, and passes it to
 * bind. bind looks up each child by ID in order and either builds an instance or throws a
 * NullPointerException naming the first ID not found. No field is null after a successful bind.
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
import sg.com.selsadex.android.card.views.components.GambitGridVerticalLineDivider;
import sg.com.selsadex.android.card.views.components.GambitImageView;
import sg.com.selsadex.android.card.views.components.GambitTextView;

public final class GambitCardCarouselChildViewTabletBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GambitImageView imageViewHeadline;

  /**
   * Typed as GambitGridVerticalLineDivider, so the view under lineEnd must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final GambitGridVerticalLineDivider lineEnd;

  @NonNull
  public final GambitTextView textViewBrandedSponsoredContent;

  @NonNull
  public final GambitTextView textViewCategory;

  @NonNull
  public final GambitTextView textViewHeadline;

  /**
   * A plain View: bind requires it to exist but puts no limit on its class; the same holds for
   * viewStart.
   */
  @NonNull
  public final View viewEnd;

  @NonNull
  public final View viewStart;

  public GambitCardCarouselChildViewTabletBinding(@NonNull ConstraintLayout rootView,
      @NonNull GambitImageView imageViewHeadline, @NonNull GambitGridVerticalLineDivider lineEnd,
      @NonNull GambitTextView textViewBrandedSponsoredContent,
      @NonNull GambitTextView textViewCategory, @NonNull GambitTextView textViewHeadline,
      @NonNull View viewEnd, @NonNull View viewStart) {
    this.rootView = rootView;
    this.imageViewHeadline = imageViewHeadline;
    this.lineEnd = lineEnd;
    this.textViewBrandedSponsoredContent = textViewBrandedSponsoredContent;
    this.textViewCategory = textViewCategory;
    this.textViewHeadline = textViewHeadline;
    this.viewEnd = viewEnd;
    this.viewStart = viewStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GambitCardCarouselChildViewTabletBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GambitCardCarouselChildViewTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater give the root layout params from
    // parent; attaching, if requested, is a separate addView call.
    View root = inflater.inflate(R.layout.gambit_card_carousel_child_view_tablet, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GambitCardCarouselChildViewTabletBinding bind(@NonNull View rootView) {
    // On a missing required view, "id" holds the ID that was not found.
    int id;
    // The labeled block is left either by the return on success or by a break at the first null
    // lookup; only a break reaches the throw below.
    missingId: {
      id = R.id.imageViewHeadline;
      GambitImageView imageViewHeadline = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHeadline == null) {
        break missingId;
      }

      id = R.id.lineEnd;
      GambitGridVerticalLineDivider lineEnd = ViewBindings.findChildViewById(rootView, id);
      if (lineEnd == null) {
        break missingId;
      }

      id = R.id.textViewBrandedSponsoredContent;
      GambitTextView textViewBrandedSponsoredContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewBrandedSponsoredContent == null) {
        break missingId;
      }

      id = R.id.textViewCategory;
      GambitTextView textViewCategory = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategory == null) {
        break missingId;
      }

      id = R.id.textViewHeadline;
      GambitTextView textViewHeadline = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeadline == null) {
        break missingId;
      }

      id = R.id.viewEnd;
      View viewEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewEnd == null) {
        break missingId;
      }

      id = R.id.viewStart;
      View viewStart = ViewBindings.findChildViewById(rootView, id);
      if (viewStart == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new GambitCardCarouselChildViewTabletBinding((ConstraintLayout) rootView,
          imageViewHeadline, lineEnd, textViewBrandedSponsoredContent, textViewCategory,
          textViewHeadline, viewEnd, viewStart);
    }
    // For example, if only viewStart is missing, id still holds R.id.viewStart when control
    // arrives here, so its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

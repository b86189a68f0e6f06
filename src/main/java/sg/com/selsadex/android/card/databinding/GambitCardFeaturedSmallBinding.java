/*
 * Binds the views of the gambit_card_featured_small layout to typed final fields, so callers reach
 * each child without repeated lookups. Both inflate methods end in bind, and a caller can also
 * pass an already inflated root straight to bind. bind looks up each required child by ID in a
 * fixed order and throws a NullPointerException naming the first ID it cannot find. Only when
 * every lookup succeeds does it call the constructor, so every field of a built instance is
 * non-null. The layoutContainer child is wrapped in its own nested binding instead of being kept
 * as a raw View.
 */
package sg.com.selsadex.android.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.android.card.R;
import sg.com.selsadex.android.card.views.components.GambitGridVerticalLineDivider;
import sg.com.selsadex.android.card.views.components.GambitImageButton;
import sg.com.selsadex.android.card.views.components.GambitImageView;
import sg.com.selsadex.android.card.views.components.GambitTextView;

public final class GambitCardFeaturedSmallBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the view it receives to ConstraintLayout after all children
   * are found, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierImage;

  @NonNull
  public final GambitImageButton buttonVideoPlay;

  @NonNull
  public final View gap;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final GambitImageView imageVideoHeadline;

  @NonNull
  public final GambitImageView imageViewHeadline;

  /**
   * Nested binding built over the child with ID layoutContainer, so that child's own views are
   * reached through this object.
   */
  @NonNull
  public final GambitContainerArticleActionsBinding layoutContainer;

  @NonNull
  public final GambitGridVerticalLineDivider lineEnd;

  @NonNull
  public final View lineTop;

  @NonNull
  public final GambitTextView textViewBrandedSponsoredContent;

  @NonNull
  public final GambitTextView textViewDuration;

  @NonNull
  public final GambitTextView textViewHeadline;

  @NonNull
  public final GambitTextView txtDate;

  /**
   * Only stores the references and checks nothing, so bind is the path that guarantees each
   * argument was actually found.
   */
  public GambitCardFeaturedSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierImage, @NonNull GambitImageButton buttonVideoPlay,
      @NonNull View gap, @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull GambitImageView imageVideoHeadline, @NonNull GambitImageView imageViewHeadline,
      @NonNull GambitContainerArticleActionsBinding layoutContainer,
      @NonNull GambitGridVerticalLineDivider lineEnd, @NonNull View lineTop,
      @NonNull GambitTextView textViewBrandedSponsoredContent,
      @NonNull GambitTextView textViewDuration, @NonNull GambitTextView textViewHeadline,
      @NonNull GambitTextView txtDate) {
    this.rootView = rootView;
    this.barrierImage = barrierImage;
    this.buttonVideoPlay = buttonVideoPlay;
    this.gap = gap;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.imageVideoHeadline = imageVideoHeadline;
    this.imageViewHeadline = imageViewHeadline;
    this.layoutContainer = layoutContainer;
    this.lineEnd = lineEnd;
    this.lineTop = lineTop;
    this.textViewBrandedSponsoredContent = textViewBrandedSponsoredContent;
    this.textViewDuration = textViewDuration;
    this.textViewHeadline = textViewHeadline;
    this.txtDate = txtDate;
  }

  /**
   * Returns the top view of the inflated layout, which is what a caller adds to or reads from its
   * view tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so no parent is available when the root's layout params
   * are created.
   */
  @NonNull
  public static GambitCardFeaturedSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GambitCardFeaturedSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root gets layout params from it, but never lets the inflater
    // attach. Attaching is done by hand below, so attachToParent true needs a non-null parent
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.gambit_card_featured_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the new root in both cases, never on parent, so the lookups stay inside this
    // layout.
    return bind(root);
  }

  @NonNull
  public static GambitCardFeaturedSmallBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so after a break it still names the view that was
    // absent.
    int id;
    // Any break leaves this labeled block and skips the return, falling through to the throw
    // below.
    missingId: {
      id = R.id.barrierImage;
      // ViewBindings.findChildViewById searches below rootView and returns null when no view has
      // the ID. An unexpected view type would fail here with ClassCastException rather than with
      // the missing-ID error.
      Barrier barrierImage = ViewBindings.findChildViewById(rootView, id);
      if (barrierImage == null) {
        break missingId;
      }

      id = R.id.buttonVideoPlay;
      GambitImageButton buttonVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonVideoPlay == null) {
        break missingId;
      }

      id = R.id.gap;
      View gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.imageVideoHeadline;
      GambitImageView imageVideoHeadline = ViewBindings.findChildViewById(rootView, id);
      if (imageVideoHeadline == null) {
        break missingId;
      }

      id = R.id.imageViewHeadline;
      GambitImageView imageViewHeadline = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHeadline == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      View layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }
      // The nested bind runs only after the child was found, so it is never handed null.
      GambitContainerArticleActionsBinding binding_layoutContainer = GambitContainerArticleActionsBinding.bind(layoutContainer);

      id = R.id.lineEnd;
      GambitGridVerticalLineDivider lineEnd = ViewBindings.findChildViewById(rootView, id);
      if (lineEnd == null) {
        break missingId;
      }

      id = R.id.lineTop;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.textViewBrandedSponsoredContent;
      GambitTextView textViewBrandedSponsoredContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewBrandedSponsoredContent == null) {
        break missingId;
      }

      id = R.id.textViewDuration;
      GambitTextView textViewDuration = ViewBindings.findChildViewById(rootView, id);
      if (textViewDuration == null) {
        break missingId;
      }

      id = R.id.textViewHeadline;
      GambitTextView textViewHeadline = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeadline == null) {
        break missingId;
      }

      id = R.id.txtDate;
      GambitTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null.
      return new GambitCardFeaturedSmallBinding((ConstraintLayout) rootView, barrierImage,
          buttonVideoPlay, gap, guidelineBottom, guidelineEnd, guidelineStart, guidelineTop,
          imageVideoHeadline, imageViewHeadline, binding_layoutContainer, lineEnd, lineTop,
          textViewBrandedSponsoredContent, textViewDuration, textViewHeadline, txtDate);
    }
    // For example, if guidelineEnd is absent, id still holds R.id.guidelineEnd, so the message
    // ends with a name of the form package:id/guidelineEnd. Earlier lookups in the list do not
    // matter, and later ones are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects the views of the gambit_card_featured_full layout behind typed fields, including one
 * container wrapped in a nested article-actions binding. Either inflate overload inflates the
 * layout and passes its root to bind. bind finds each view by id and stops at the first required
 * view that is missing, throwing with its resource name; otherwise it builds the binding through
 * the constructor. Only barrier and recyclerViewBulletPoints may be null, and every other field is
 * checked before the constructor runs. The root must be a ConstraintLayout, because bind casts it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.android.card.R;
import sg.com.selsadex.android.card.views.components.GambitImageButton;
import sg.com.selsadex.android.card.views.components.GambitImageView;
import sg.com.selsadex.android.card.views.components.GambitTextView;

/**
 * Fields are final and assigned once, so each instance refers to one inflated tree for its whole
 * life.
 */
public final class GambitCardFeaturedFullBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Optional: bind stores null here when the tree has no view with this id.
   */
  @Nullable
  public final Barrier barrier;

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
   * Holds a binding for a nested container, not the container view itself, so that container's
   * children are reached through this binding.
   */
  @NonNull
  public final GambitContainerArticleActionsBinding layoutContainer;

  @NonNull
  public final View lineEnd;

  @NonNull
  public final View lineTop;

  @NonNull
  public final ConstraintLayout mediaContainer;

  /**
   * Optional like barrier; callers must null-check it before use.
   */
  @Nullable
  public final RecyclerView recyclerViewBulletPoints;

  @NonNull
  public final GambitTextView textViewBrandedSponsoredContent;

  @NonNull
  public final GambitTextView textViewDescription;

  @NonNull
  public final GambitTextView textViewDuration;

  @NonNull
  public final GambitTextView textViewHeadline;

  public GambitCardFeaturedFullBinding(@NonNull ConstraintLayout rootView,
      @Nullable Barrier barrier, @NonNull GambitImageButton buttonVideoPlay, @NonNull View gap,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull GambitImageView imageVideoHeadline, @NonNull GambitImageView imageViewHeadline,
      @NonNull GambitContainerArticleActionsBinding layoutContainer, @NonNull View lineEnd,
      @NonNull View lineTop, @NonNull ConstraintLayout mediaContainer,
      @Nullable RecyclerView recyclerViewBulletPoints,
      @NonNull GambitTextView textViewBrandedSponsoredContent,
      @NonNull GambitTextView textViewDescription, @NonNull GambitTextView textViewDuration,
      @NonNull GambitTextView textViewHeadline) {
    this.rootView = rootView;
    this.barrier = barrier;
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
    this.mediaContainer = mediaContainer;
    this.recyclerViewBulletPoints = recyclerViewBulletPoints;
    this.textViewBrandedSponsoredContent = textViewBrandedSponsoredContent;
    this.textViewDescription = textViewDescription;
    this.textViewDuration = textViewDuration;
    this.textViewHeadline = textViewHeadline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters built for a container until it
   * is added somewhere.
   */
  @NonNull
  public static GambitCardFeaturedFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GambitCardFeaturedFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for parent,
    // and the flag below decides the add.
    View root = inflater.inflate(R.layout.gambit_card_featured_full, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GambitCardFeaturedFullBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, which the error message reports after a break.
    int id;
    // Every break skips the return and drops to the throw after this block.
    missingId: {
      id = R.id.barrier;
      // No null check follows, because a missing barrier is allowed.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);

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
      // The container is first found as a plain View so that its absence is reported under this
      // id; it is then wrapped by its own binding's bind.
      View layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }
      // The nested binding is built here, in lookup order, before the remaining views are
      // searched.
      GambitContainerArticleActionsBinding binding_layoutContainer = GambitContainerArticleActionsBinding.bind(layoutContainer);

      id = R.id.lineEnd;
      View lineEnd = ViewBindings.findChildViewById(rootView, id);
      if (lineEnd == null) {
        break missingId;
      }

      id = R.id.lineTop;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.mediaContainer;
      ConstraintLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.recyclerViewBulletPoints;
      // Optional: a null result passes straight on to the constructor.
      RecyclerView recyclerViewBulletPoints = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewBrandedSponsoredContent;
      GambitTextView textViewBrandedSponsoredContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewBrandedSponsoredContent == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      GambitTextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout;
      // binding_layoutContainer fills the layoutContainer field.
      return new GambitCardFeaturedFullBinding((ConstraintLayout) rootView, barrier,
          buttonVideoPlay, gap, guidelineBottom, guidelineEnd, guidelineStart, guidelineTop,
          imageVideoHeadline, imageViewHeadline, binding_layoutContainer, lineEnd, lineTop,
          mediaContainer, recyclerViewBulletPoints, textViewBrandedSponsoredContent,
          textViewDescription, textViewDuration, textViewHeadline);
    }
    // For example, if guidelineTop were absent, the earlier lookups succeed, break leaves with id
    // equal to R.id.guidelineTop, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

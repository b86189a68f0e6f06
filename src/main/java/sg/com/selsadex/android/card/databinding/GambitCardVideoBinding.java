/*
 * Binds the video card layout to typed fields, including a nested binding for an included actions
 * container. inflate places the layout's children directly into a required parent and binds that
 * parent, which makes the parent the root. bind looks up each child in a fixed order, accepts a
 * missing gap view, and wraps the container view in its own binding. It throws naming the first
 * required child that is absent.
 */
package sg.com.selsadex.android.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.android.card.R;
import sg.com.selsadex.android.card.views.components.GambitGridVerticalLineDivider;
import sg.com.selsadex.android.card.views.components.GambitImageButton;
import sg.com.selsadex.android.card.views.components.GambitImageView;
import sg.com.selsadex.android.card.views.components.GambitTextView;

public final class GambitCardVideoBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * The only field that may be null: bind stores whatever the lookup returns, so layouts without
   * this ID still bind, and callers must check it before use.
   */
  @Nullable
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
  public final GambitImageButton imageButtonPlay;

  @NonNull
  public final GambitImageView imageViewVideoThumbnail;

  /**
   * Holds a binding object rather than a view; bind passes the view found under
   * R.id.layoutContainer to that binding's own bind.
   */
  @NonNull
  public final GambitContainerArticleActionsBinding layoutContainer;

  @NonNull
  public final ConstraintLayout layoutVideoView;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final GambitGridVerticalLineDivider lineEnd;

  @NonNull
  public final View lineStart;

  @NonNull
  public final View lineTop;

  @NonNull
  public final GambitTextView textViewBrandedSponsoredContent;

  @NonNull
  public final GambitTextView textViewCategory;

  @NonNull
  public final GambitTextView textViewDuration;

  @NonNull
  public final GambitTextView textViewHeadline;

  public GambitCardVideoBinding(@NonNull View rootView, @Nullable View gap,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull GambitImageButton imageButtonPlay, @NonNull GambitImageView imageViewVideoThumbnail,
      @NonNull GambitContainerArticleActionsBinding layoutContainer,
      @NonNull ConstraintLayout layoutVideoView, @NonNull View lineBottom,
      @NonNull GambitGridVerticalLineDivider lineEnd, @NonNull View lineStart,
      @NonNull View lineTop, @NonNull GambitTextView textViewBrandedSponsoredContent,
      @NonNull GambitTextView textViewCategory, @NonNull GambitTextView textViewDuration,
      @NonNull GambitTextView textViewHeadline) {
    this.rootView = rootView;
    this.gap = gap;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.imageButtonPlay = imageButtonPlay;
    this.imageViewVideoThumbnail = imageViewVideoThumbnail;
    this.layoutContainer = layoutContainer;
    this.layoutVideoView = layoutVideoView;
    this.lineBottom = lineBottom;
    this.lineEnd = lineEnd;
    this.lineStart = lineStart;
    this.lineTop = lineTop;
    this.textViewBrandedSponsoredContent = textViewBrandedSponsoredContent;
    this.textViewCategory = textViewCategory;
    this.textViewDuration = textViewDuration;
    this.textViewHeadline = textViewHeadline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GambitCardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null because the children are attached into parent, and the parent itself is then
    // bound and becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored: with a non-null root the inflater attaches and returns that
    // same root.
    inflater.inflate(R.layout.gambit_card_video, parent);
    return bind(parent);
  }

  @NonNull
  public static GambitCardVideoBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the missing ID is reported.
    // The gap view is optional and may be null.
    int id;
    // Each failed required lookup breaks out of this labeled block with id still set to that
    // lookup's ID.
    missingId: {
      // This lookup sets id but has no null check, so a missing gap never breaks; the next step
      // overwrites id before it could be reported.
      id = R.id.gap;
      View gap = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.imageButtonPlay;
      GambitImageButton imageButtonPlay = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonPlay == null) {
        break missingId;
      }

      id = R.id.imageViewVideoThumbnail;
      GambitImageView imageViewVideoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewVideoThumbnail == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      // The container is first found as a plain View, so its absence is reported under this ID
      // before the nested bind runs.
      View layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces ahead of
      // a missing view further down, such as layoutVideoView.
      GambitContainerArticleActionsBinding binding_layoutContainer = GambitContainerArticleActionsBinding.bind(layoutContainer);

      id = R.id.layoutVideoView;
      ConstraintLayout layoutVideoView = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoView == null) {
        break missingId;
      }

      id = R.id.lineBottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.lineEnd;
      // findChildViewById is generic, so if a view of another class sits under this ID, this
      // assignment fails with ClassCastException rather than returning null.
      GambitGridVerticalLineDivider lineEnd = ViewBindings.findChildViewById(rootView, id);
      if (lineEnd == null) {
        break missingId;
      }

      id = R.id.lineStart;
      View lineStart = ViewBindings.findChildViewById(rootView, id);
      if (lineStart == null) {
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

      id = R.id.textViewCategory;
      GambitTextView textViewCategory = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategory == null) {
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

      // Every required reference is non-null here; gap is passed as found and may be null.
      return new GambitCardVideoBinding(rootView, gap, guidelineBottom, guidelineEnd, guidelineStart,
          guidelineTop, imageButtonPlay, imageViewVideoThumbnail, binding_layoutContainer,
          layoutVideoView, lineBottom, lineEnd, lineStart, lineTop, textViewBrandedSponsoredContent,
          textViewCategory, textViewDuration, textViewHeadline);
    }
    // For example, if every view through layoutContainer is found but layoutVideoView is not, id
    // is R.id.layoutVideoView and the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

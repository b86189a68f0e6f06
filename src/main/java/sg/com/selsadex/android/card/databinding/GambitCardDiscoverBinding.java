/*
 * Looks up the views of the gambit_card_discover layout once and keeps them in typed fields, so
 * callers can reach each child without searching the tree again. Either inflate overload inflates
 * the layout and hands its root to bind. bind finds each view by id, checks that every required
 * view is present and then builds the binding through the constructor. A missing required view
 * makes bind throw, naming the first missing id in lookup order, while nullable fields stay null
 * when the tree lacks them. The root must be a ConstraintLayout, because bind casts it.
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
import sg.com.selsadex.android.card.views.components.GambitImageView;
import sg.com.selsadex.android.card.views.components.GambitTextView;

/**
 * All fields are final and set once in the constructor, so one binding stays tied to the view tree
 * it was built from.
 */
public final class GambitCardDiscoverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nullable fields such as this one are looked up in bind without a presence check, so code that
   * reads them must handle null.
   */
  @Nullable
  public final Barrier barrierTop;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @Nullable
  public final Guideline guidelineTop;

  @NonNull
  public final GambitImageView imageViewHeadline;

  @Nullable
  public final GambitGridVerticalLineDivider lineEnd;

  @Nullable
  public final View lineTop;

  @NonNull
  public final GambitTextView textViewBrandedSponsoredContent;

  @NonNull
  public final GambitTextView textViewCategory;

  @NonNull
  public final GambitTextView textViewHeadline;

  @Nullable
  public final View viewBottom;

  @Nullable
  public final View viewEnd;

  @Nullable
  public final View viewStart;

  @Nullable
  public final View viewTop;

  @Nullable
  public final View viewTopRow;

  public GambitCardDiscoverBinding(@NonNull ConstraintLayout rootView, @Nullable Barrier barrierTop,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @Nullable Guideline guidelineTop, @NonNull GambitImageView imageViewHeadline,
      @Nullable GambitGridVerticalLineDivider lineEnd, @Nullable View lineTop,
      @NonNull GambitTextView textViewBrandedSponsoredContent,
      @NonNull GambitTextView textViewCategory, @NonNull GambitTextView textViewHeadline,
      @Nullable View viewBottom, @Nullable View viewEnd, @Nullable View viewStart,
      @Nullable View viewTop, @Nullable View viewTopRow) {
    this.rootView = rootView;
    this.barrierTop = barrierTop;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.imageViewHeadline = imageViewHeadline;
    this.lineEnd = lineEnd;
    this.lineTop = lineTop;
    this.textViewBrandedSponsoredContent = textViewBrandedSponsoredContent;
    this.textViewCategory = textViewCategory;
    this.textViewHeadline = textViewHeadline;
    this.viewBottom = viewBottom;
    this.viewEnd = viewEnd;
    this.viewStart = viewStart;
    this.viewTop = viewTop;
    this.viewTopRow = viewTopRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the layout parameters on the layout's root are
   * not built for any container.
   */
  @NonNull
  public static GambitCardDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GambitCardDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout parameters that suit
    // parent, while the flag below decides whether the view is added.
    View root = inflater.inflate(R.layout.gambit_card_discover, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the inflated root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static GambitCardDiscoverBinding bind(@NonNull View rootView) {
    // id is declared outside the block so the error path after it still knows which lookup failed.
    int id;
    // Each break leaves this labeled block early and falls through to the throw below; reaching
    // the return means every required view was found.
    missingId: {
      id = R.id.barrierTop;
      // barrierTop is optional, so a null result is kept rather than ending the bind.
      Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      // If guidelineEnd is absent, id still holds R.id.guidelineEnd, so the error names it; checks
      // run in field order, so only the first missing view is reported.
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

      id = R.id.imageViewHeadline;
      GambitImageView imageViewHeadline = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHeadline == null) {
        break missingId;
      }

      id = R.id.lineEnd;
      GambitGridVerticalLineDivider lineEnd = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lineTop;
      View lineTop = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.viewBottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);

      id = R.id.viewEnd;
      View viewEnd = ViewBindings.findChildViewById(rootView, id);

      id = R.id.viewStart;
      View viewStart = ViewBindings.findChildViewById(rootView, id);

      id = R.id.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);

      id = R.id.viewTopRow;
      View viewTopRow = ViewBindings.findChildViewById(rootView, id);

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new GambitCardDiscoverBinding((ConstraintLayout) rootView, barrierTop, guidelineEnd,
          guidelineStart, guidelineTop, imageViewHeadline, lineEnd, lineTop,
          textViewBrandedSponsoredContent, textViewCategory, textViewHeadline, viewBottom, viewEnd,
          viewStart, viewTop, viewTopRow);
    }
    // getResourceName turns the failing id back into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

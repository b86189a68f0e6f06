/*
 * Binds the views of the regular article card layout to typed fields, so callers reach them
 * without repeated lookups. inflate adds the layout's children directly into a caller-supplied
 * parent and then binds that parent, which makes the parent the binding's root. bind can also be
 * called on its own for a view that already holds those children. It looks up each child by ID in
 * a fixed order and builds the holder only once every lookup has succeeded.
 */
package sg.com.selsadex.android.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.android.card.R;
import sg.com.selsadex.android.card.views.components.GambitImageButton;
import sg.com.selsadex.android.card.views.components.GambitImageView;
import sg.com.selsadex.android.card.views.components.GambitTextView;

/**
 * Holds final references only and never queries the tree again after construction, so if the views
 * under the root are later replaced, these fields keep pointing at the old views.
 */
public final class GambitCardRegularArticleZbBinding implements ViewBinding {
  /**
   * Root exactly as passed to bind; when built through inflate this is the caller's parent rather
   * than a view from the layout, so it may also hold children that are not part of this card.
   */
  @NonNull
  public final View rootView;

  /**
   * A ConstraintLayout helper that positions itself from the views it references; bind still
   * requires it like any visible child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final GambitImageButton btnBookmark;

  @NonNull
  public final GambitImageButton btnShare;

  /**
   * Guidelines are layout anchors that the user never sees, yet they are bound like any other
   * child, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final GambitImageButton imageButtonGallery;

  @NonNull
  public final GambitImageButton imageButtonInteractive;

  @NonNull
  public final GambitImageButton imageButtonPlay;

  @NonNull
  public final GambitImageButton imageButtonPodcast;

  @NonNull
  public final View imageFrame;

  @NonNull
  public final GambitImageView imageView;

  @NonNull
  public final View lineEnd;

  @NonNull
  public final View lineTop;

  @NonNull
  public final GambitTextView textSection;

  @NonNull
  public final GambitTextView textViewHeadline;

  @NonNull
  public final GambitTextView txtBookmark;

  @NonNull
  public final GambitTextView txtDate;

  @NonNull
  public final GambitTextView txtPremium;

  /**
   * Stores the references as given without checking them; bind is the path that guarantees none
   * are null, so any direct caller must give the same guarantee.
   */
  public GambitCardRegularArticleZbBinding(@NonNull View rootView,
      @NonNull Barrier barrier, @NonNull GambitImageButton btnBookmark,
      @NonNull GambitImageButton btnShare, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull GambitImageButton imageButtonGallery,
      @NonNull GambitImageButton imageButtonInteractive, @NonNull GambitImageButton imageButtonPlay,
      @NonNull GambitImageButton imageButtonPodcast, @NonNull View imageFrame,
      @NonNull GambitImageView imageView, @NonNull View lineEnd, @NonNull View lineTop,
      @NonNull GambitTextView textSection, @NonNull GambitTextView textViewHeadline,
      @NonNull GambitTextView txtBookmark, @NonNull GambitTextView txtDate,
      @NonNull GambitTextView txtPremium) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnBookmark = btnBookmark;
    this.btnShare = btnShare;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imageButtonGallery = imageButtonGallery;
    this.imageButtonInteractive = imageButtonInteractive;
    this.imageButtonPlay = imageButtonPlay;
    this.imageButtonPodcast = imageButtonPodcast;
    this.imageFrame = imageFrame;
    this.imageView = imageView;
    this.lineEnd = lineEnd;
    this.lineTop = lineTop;
    this.textSection = textSection;
    this.textViewHeadline = textViewHeadline;
    this.txtBookmark = txtBookmark;
    this.txtDate = txtDate;
    this.txtPremium = txtPremium;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate this is the parent passed in, not a view created by the inflater.
    return rootView;
  }

  /**
   * Requires a non-null parent because the two-argument LayoutInflater.inflate attaches the
   * children straight into a non-null root, and bind then searches that parent. Calling it twice
   * on the same parent adds a second set of children to it.
   */
  @NonNull
  public static GambitCardRegularArticleZbBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check yields a named exception, because the non-null annotation is not enforced
    // at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The returned view is ignored: with a non-null root the inflater returns that same root,
    // which is the parent bound on the next line.
    inflater.inflate(R.layout.gambit_card_regular_article_zb, parent);
    return bind(parent);
  }

  /**
   * Uses ViewBindings.findChildViewById to search beneath rootView for each ID, and stops at the
   * first lookup that returns null.
   */
  @NonNull
  public static GambitCardRegularArticleZbBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the missing ID is reported.
    int id;
    // id is set before each lookup, so when a lookup fails and control breaks out of this labeled
    // block, id still names the view that was not found. For example, if barrier and btnBookmark
    // are found but btnShare is not, the break leaves id equal to R.id.btnShare.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnBookmark;
      GambitImageButton btnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnBookmark == null) {
        break missingId;
      }

      id = R.id.btnShare;
      GambitImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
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

      id = R.id.imageButtonGallery;
      GambitImageButton imageButtonGallery = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonGallery == null) {
        break missingId;
      }

      id = R.id.imageButtonInteractive;
      GambitImageButton imageButtonInteractive = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonInteractive == null) {
        break missingId;
      }

      id = R.id.imageButtonPlay;
      GambitImageButton imageButtonPlay = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonPlay == null) {
        break missingId;
      }

      id = R.id.imageButtonPodcast;
      GambitImageButton imageButtonPodcast = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonPodcast == null) {
        break missingId;
      }

      id = R.id.imageFrame;
      View imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.imageView;
      GambitImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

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

      id = R.id.textSection;
      GambitTextView textSection = ViewBindings.findChildViewById(rootView, id);
      if (textSection == null) {
        break missingId;
      }

      id = R.id.textViewHeadline;
      GambitTextView textViewHeadline = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeadline == null) {
        break missingId;
      }

      id = R.id.txtBookmark;
      GambitTextView txtBookmark = ViewBindings.findChildViewById(rootView, id);
      if (txtBookmark == null) {
        break missingId;
      }

      id = R.id.txtDate;
      GambitTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtPremium;
      GambitTextView txtPremium = ViewBindings.findChildViewById(rootView, id);
      if (txtPremium == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so each reference handed to the
      // constructor is non-null.
      return new GambitCardRegularArticleZbBinding(rootView, barrier, btnBookmark, btnShare,
          guidelineEnd, guidelineStart, imageButtonGallery, imageButtonInteractive,
          imageButtonPlay, imageButtonPodcast, imageFrame, imageView, lineEnd, lineTop,
          textSection, textViewHeadline, txtBookmark, txtDate, txtPremium);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry resource name for the message, and itself throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

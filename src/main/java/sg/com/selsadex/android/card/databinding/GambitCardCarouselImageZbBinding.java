/*
 * Binds the gambit_card_carousel_image_zb layout to sixteen typed view fields. inflate creates the
 * layout, optionally attaches it, then calls bind. bind looks up fourteen required children by ID
 * and stops with a NullPointerException at the first one absent. It looks up
 * guidelineVerticalCenter and txtDescription without any check. The resulting instance keeps the
 * root and each view in final fields, so callers reach them without repeating lookups.
 */
package sg.com.selsadex.android.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.android.card.R;
import sg.com.selsadex.android.card.views.components.GambitImageButton;
import sg.com.selsadex.android.card.views.components.GambitImageView;
import sg.com.selsadex.android.card.views.components.GambitTextView;

public final class GambitCardCarouselImageZbBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot and cast to ConstraintLayout in bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final GambitImageButton btnBookmark;

  @NonNull
  public final GambitImageButton btnShare;

  @NonNull
  public final CardView cardView;

  /**
   * Null when the inflated layout has no view with this ID, so check it before use.
   */
  @Nullable
  public final Guideline guidelineVerticalCenter;

  @NonNull
  public final GambitImageButton imageButtonGallery;

  @NonNull
  public final GambitImageButton imageButtonInteractive;

  @NonNull
  public final GambitImageButton imageButtonPlay;

  @NonNull
  public final GambitImageButton imageButtonPodcast;

  @NonNull
  public final GambitImageView imgView;

  @NonNull
  public final GambitTextView txtBookmark;

  @NonNull
  public final GambitTextView txtDate;

  /**
   * Nullable, because bind stores whatever its lookup returns; callers must check it before
   * setting text.
   */
  @Nullable
  public final GambitTextView txtDescription;

  @NonNull
  public final GambitTextView txtPremium;

  @NonNull
  public final GambitTextView txtSection;

  @NonNull
  public final GambitTextView txtTitle;

  public GambitCardCarouselImageZbBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull GambitImageButton btnBookmark,
      @NonNull GambitImageButton btnShare, @NonNull CardView cardView,
      @Nullable Guideline guidelineVerticalCenter, @NonNull GambitImageButton imageButtonGallery,
      @NonNull GambitImageButton imageButtonInteractive, @NonNull GambitImageButton imageButtonPlay,
      @NonNull GambitImageButton imageButtonPodcast, @NonNull GambitImageView imgView,
      @NonNull GambitTextView txtBookmark, @NonNull GambitTextView txtDate,
      @Nullable GambitTextView txtDescription, @NonNull GambitTextView txtPremium,
      @NonNull GambitTextView txtSection, @NonNull GambitTextView txtTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnBookmark = btnBookmark;
    this.btnShare = btnShare;
    this.cardView = cardView;
    this.guidelineVerticalCenter = guidelineVerticalCenter;
    this.imageButtonGallery = imageButtonGallery;
    this.imageButtonInteractive = imageButtonInteractive;
    this.imageButtonPlay = imageButtonPlay;
    this.imageButtonPodcast = imageButtonPodcast;
    this.imgView = imgView;
    this.txtBookmark = txtBookmark;
    this.txtDate = txtDate;
    this.txtDescription = txtDescription;
    this.txtPremium = txtPremium;
    this.txtSection = txtSection;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GambitCardCarouselImageZbBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GambitCardCarouselImageZbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached because attachToRoot is false, and parent only supplies
    // layout params at this step.
    View root = inflater.inflate(R.layout.gambit_card_carousel_image_zb, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GambitCardCarouselImageZbBinding bind(@NonNull View rootView) {
    // On a missing required view, "id" holds the ID that was not found.
    int id;
    // id is set before each required lookup and left alone by the optional ones, so after a break
    // it holds the required ID that failed.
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

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // No id update and no null check, so the absence of this view never stops binding.
      Guideline guidelineVerticalCenter =
          ViewBindings.findChildViewById(rootView, R.id.guidelineVerticalCenter);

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

      id = R.id.imgView;
      GambitImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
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

      // Optional like guidelineVerticalCenter; a null here is passed straight to the constructor.
      GambitTextView txtDescription = ViewBindings.findChildViewById(rootView, R.id.txtDescription);

      id = R.id.txtPremium;
      GambitTextView txtPremium = ViewBindings.findChildViewById(rootView, id);
      if (txtPremium == null) {
        break missingId;
      }

      id = R.id.txtSection;
      GambitTextView txtSection = ViewBindings.findChildViewById(rootView, id);
      if (txtSection == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GambitTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new GambitCardCarouselImageZbBinding((ConstraintLayout) rootView, barrier, btnBookmark,
          btnShare, cardView, guidelineVerticalCenter, imageButtonGallery, imageButtonInteractive,
          imageButtonPlay, imageButtonPodcast, imgView, txtBookmark, txtDate, txtDescription,
          txtPremium, txtSection, txtTitle);
    }
    // Only reached by a break. For example, a layout missing txtSection yields a message ending in
    // the resource name of R.id.txtSection.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the gambit_card_featured_small_zb layout to typed final fields. inflate adds
 * the layout's views into the caller's parent and then binds over that parent, so getRoot returns
 * the parent that was passed in, not a view of the layout itself. bind looks up each required
 * child by ID in a fixed order and throws a NullPointerException naming the first one absent. It
 * constructs the object only after all are found, so every field is non-null. rootView is kept as
 * a plain View with no cast, so any View whose descendants carry these IDs can be bound.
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

public final class GambitCardFeaturedSmallZbBinding implements ViewBinding {
  /**
   * The view bind was called with. After inflate this is the caller's parent, not a view declared
   * by the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final GambitImageButton btnBookmark;

  @NonNull
  public final GambitImageButton btnShare;

  @NonNull
  public final Guideline guidelineBottom;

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
   * Only stores the references and checks nothing, so bind is the path that guarantees each
   * argument was found.
   */
  public GambitCardFeaturedSmallZbBinding(@NonNull View rootView, @NonNull Barrier barrier,
      @NonNull GambitImageButton btnBookmark, @NonNull GambitImageButton btnShare,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull GambitImageButton imageButtonGallery,
      @NonNull GambitImageButton imageButtonInteractive, @NonNull GambitImageButton imageButtonPlay,
      @NonNull GambitImageButton imageButtonPodcast, @NonNull GambitImageView imageView,
      @NonNull View lineEnd, @NonNull View lineTop, @NonNull GambitTextView textSection,
      @NonNull GambitTextView textViewHeadline, @NonNull GambitTextView txtBookmark,
      @NonNull GambitTextView txtDate, @NonNull GambitTextView txtPremium) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnBookmark = btnBookmark;
    this.btnShare = btnShare;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imageButtonGallery = imageButtonGallery;
    this.imageButtonInteractive = imageButtonInteractive;
    this.imageButtonPlay = imageButtonPlay;
    this.imageButtonPodcast = imageButtonPodcast;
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
    return rootView;
  }

  /**
   * No overload without a parent exists, because the layout's views must go into an existing
   * container that then serves as the binding's root.
   */
  @NonNull
  public static GambitCardFeaturedSmallZbBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check is needed because @NonNull is not enforced at runtime. It fails with the
    // message parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate with a non-null root attaches the inflated views to
    // parent, so no addView call is needed.
    inflater.inflate(R.layout.gambit_card_featured_small_zb, parent);
    // Binds over parent rather than over the return value of inflate, which keeps rootView
    // pointing at the caller's container.
    return bind(parent);
  }

  @NonNull
  public static GambitCardFeaturedSmallZbBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it identifies the view that could
    // not be found.
    int id;
    // A break from any step jumps past the return to the throw at the end of the method.
    missingId: {
      id = R.id.barrier;
      // Each lookup returns null when no view below rootView has the ID. A view of another type
      // than the declared one would fail with ClassCastException instead.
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

      // Reached only when all of the lookups above returned non-null, and passes rootView through
      // uncast.
      return new GambitCardFeaturedSmallZbBinding(rootView, barrier, btnBookmark, btnShare,
          guidelineBottom, guidelineEnd, guidelineStart, imageButtonGallery, imageButtonInteractive,
          imageButtonPlay, imageButtonPodcast, imageView, lineEnd, lineTop, textSection,
          textViewHeadline, txtBookmark, txtDate, txtPremium);
    }
    // For example, if txtBookmark is absent, id still holds R.id.txtBookmark. The message then
    // ends with a name of the form package:id/txtBookmark, and txtDate and txtPremium are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

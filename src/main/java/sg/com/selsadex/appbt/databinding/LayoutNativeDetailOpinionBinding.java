/*
 * Binds the views of the layout_native_detail_opinion layout to typed final fields. inflate
 * creates the view tree and hands its root to bind. bind checks each required id in a fixed order,
 * binds the three included sub-layouts through their own binding classes, and builds an instance
 * only when all lookups succeed. Unlike the featured binding it carries a galleryDivider view and
 * no barrier; its lookup order and failure rules are otherwise the same.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import sg.com.selsadex.android.card.views.VideoCardView;
import sg.com.selsadex.android.card.views.components.GambitImageView;
import sg.com.selsadex.appbt.R;

/**
 * All eighteen references are final and set once, so an instance always describes one inflated
 * view tree; rebinding means calling bind on a new root.
 */
public final class LayoutNativeDetailOpinionBinding implements ViewBinding {
  /**
   * The outermost view, obtained by casting the argument to bind rather than by looking up an id.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GambitImageView articleGallery;

  @NonNull
  public final GambitImageView articleGalleryIndicator;

  @NonNull
  public final VideoCardView articleGalleryVideo;

  @NonNull
  public final AppCompatTextView articleKicker;

  @NonNull
  public final AppCompatTextView articleSubTitle;

  @NonNull
  public final AppCompatTextView articleTitle;

  @NonNull
  public final RecyclerView attachmentsContainer;

  @NonNull
  public final FlexboxLayout authorView;

  /**
   * A nested binding, not a view: bind passes the view found under this id to
   * LayoutDatetimeBinding.bind. subscriberView and textViewCustomByline are bound the same way.
   */
  @NonNull
  public final LayoutDatetimeBinding datetimeView;

  /**
   * A plain View with no specific type; bind still requires it, so a layout without this id cannot
   * be bound.
   */
  @NonNull
  public final View galleryDivider;

  @NonNull
  public final View gap;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ConstraintLayout layoutArticleGallery;

  @NonNull
  public final RecyclerView recyclerViewBulletPoints;

  @NonNull
  public final AppCompatTextView sectionName;

  @NonNull
  public final LayoutSubscribersBinding subscriberView;

  @NonNull
  public final LayoutCustomBylineBinding textViewCustomByline;

  public LayoutNativeDetailOpinionBinding(@NonNull ConstraintLayout rootView,
      @NonNull GambitImageView articleGallery, @NonNull GambitImageView articleGalleryIndicator,
      @NonNull VideoCardView articleGalleryVideo, @NonNull AppCompatTextView articleKicker,
      @NonNull AppCompatTextView articleSubTitle, @NonNull AppCompatTextView articleTitle,
      @NonNull RecyclerView attachmentsContainer, @NonNull FlexboxLayout authorView,
      @NonNull LayoutDatetimeBinding datetimeView, @NonNull View galleryDivider, @NonNull View gap,
      @NonNull ConstraintLayout headerContainer, @NonNull ConstraintLayout layoutArticleGallery,
      @NonNull RecyclerView recyclerViewBulletPoints, @NonNull AppCompatTextView sectionName,
      @NonNull LayoutSubscribersBinding subscriberView,
      @NonNull LayoutCustomBylineBinding textViewCustomByline) {
    this.rootView = rootView;
    this.articleGallery = articleGallery;
    this.articleGalleryIndicator = articleGalleryIndicator;
    this.articleGalleryVideo = articleGalleryVideo;
    this.articleKicker = articleKicker;
    this.articleSubTitle = articleSubTitle;
    this.articleTitle = articleTitle;
    this.attachmentsContainer = attachmentsContainer;
    this.authorView = authorView;
    this.datetimeView = datetimeView;
    this.galleryDivider = galleryDivider;
    this.gap = gap;
    this.headerContainer = headerContainer;
    this.layoutArticleGallery = layoutArticleGallery;
    this.recyclerViewBulletPoints = recyclerViewBulletPoints;
    this.sectionName = sectionName;
    this.subscriberView = subscriberView;
    this.textViewCustomByline = textViewCustomByline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout parameters from a container until it is added
   * to one.
   */
  @NonNull
  public static LayoutNativeDetailOpinionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeDetailOpinionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root itself; with a non-null
    // parent, that parent only supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.layout_native_detail_opinion, parent, false);
    // Attaching happens before bind, so if a required id is missing the exception is thrown after
    // the root has already been added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeDetailOpinionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A return inside the block is the only success exit; reaching the code after it means a break
    // fired, and id then holds the id of the first lookup that returned null.
    missingId: {
      id = R.id.articleGallery;
      GambitImageView articleGallery = ViewBindings.findChildViewById(rootView, id);
      if (articleGallery == null) {
        break missingId;
      }

      id = R.id.articleGalleryIndicator;
      GambitImageView articleGalleryIndicator = ViewBindings.findChildViewById(rootView, id);
      if (articleGalleryIndicator == null) {
        break missingId;
      }

      id = R.id.articleGalleryVideo;
      VideoCardView articleGalleryVideo = ViewBindings.findChildViewById(rootView, id);
      if (articleGalleryVideo == null) {
        break missingId;
      }

      id = R.id.articleKicker;
      AppCompatTextView articleKicker = ViewBindings.findChildViewById(rootView, id);
      if (articleKicker == null) {
        break missingId;
      }

      id = R.id.articleSubTitle;
      AppCompatTextView articleSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleSubTitle == null) {
        break missingId;
      }

      id = R.id.articleTitle;
      AppCompatTextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.attachmentsContainer;
      RecyclerView attachmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsContainer == null) {
        break missingId;
      }

      id = R.id.authorView;
      FlexboxLayout authorView = ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.datetimeView;
      View datetimeView = ViewBindings.findChildViewById(rootView, id);
      if (datetimeView == null) {
        break missingId;
      }
      // The nested bind runs immediately, before galleryDivider and the remaining ids are checked;
      // an exception from it propagates out of this method.
      LayoutDatetimeBinding binding_datetimeView = LayoutDatetimeBinding.bind(datetimeView);

      id = R.id.galleryDivider;
      View galleryDivider = ViewBindings.findChildViewById(rootView, id);
      if (galleryDivider == null) {
        break missingId;
      }

      id = R.id.gap;
      View gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.layoutArticleGallery;
      ConstraintLayout layoutArticleGallery = ViewBindings.findChildViewById(rootView, id);
      if (layoutArticleGallery == null) {
        break missingId;
      }

      id = R.id.recyclerViewBulletPoints;
      RecyclerView recyclerViewBulletPoints = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBulletPoints == null) {
        break missingId;
      }

      id = R.id.sectionName;
      AppCompatTextView sectionName = ViewBindings.findChildViewById(rootView, id);
      if (sectionName == null) {
        break missingId;
      }

      id = R.id.subscriberView;
      View subscriberView = ViewBindings.findChildViewById(rootView, id);
      if (subscriberView == null) {
        break missingId;
      }
      LayoutSubscribersBinding binding_subscriberView = LayoutSubscribersBinding.bind(subscriberView);

      id = R.id.textViewCustomByline;
      View textViewCustomByline = ViewBindings.findChildViewById(rootView, id);
      if (textViewCustomByline == null) {
        break missingId;
      }
      LayoutCustomBylineBinding binding_textViewCustomByline = LayoutCustomBylineBinding.bind(textViewCustomByline);

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new LayoutNativeDetailOpinionBinding((ConstraintLayout) rootView, articleGallery,
          articleGalleryIndicator, articleGalleryVideo, articleKicker, articleSubTitle,
          articleTitle, attachmentsContainer, authorView, binding_datetimeView, galleryDivider,
          gap, headerContainer, layoutArticleGallery, recyclerViewBulletPoints, sectionName,
          binding_subscriberView, binding_textViewCustomByline);
    }
    // Converts the numeric id to a readable name such as package:id/galleryDivider, so the error
    // names the view; lookups stop at the first gap, so only one missing id is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

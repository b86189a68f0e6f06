/*
 * Binds the views of the layout_native_detail_featured layout to typed final fields. inflate
 * builds the view tree and passes its root to bind. bind looks up each required id in a fixed
 * order and wraps three included sub-layouts in their own binding objects. It calls the
 * constructor only when every lookup succeeds. Otherwise it throws a NullPointerException naming
 * the first id it could not find, so an instance exists only with all eighteen references set.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import sg.com.selsadex.android.card.views.VideoCardView;
import sg.com.selsadex.android.card.views.components.GambitImageView;
import sg.com.selsadex.appbt.R;

/**
 * Every field is final and assigned once in the constructor, so a binding keeps pointing at the
 * same views for its whole life; binding a fresh view tree needs another call to bind.
 */
public final class LayoutNativeDetailFeaturedBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot; bind gets it by casting the view it was
   * given, not by an id lookup.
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
   * Holds a nested binding rather than a view: bind finds the view with this id and passes it to
   * LayoutDatetimeBinding.bind, so its inner views are reached through this object. subscriberView
   * and textViewCustomByline work the same way.
   */
  @NonNull
  public final LayoutDatetimeBinding datetimeView;

  @NonNull
  public final View gap;

  @NonNull
  public final ConstraintLayout headerContainer;

  /**
   * A ConstraintLayout helper that positions other views rather than drawing anything; its id is
   * still required, so bind fails if the layout lacks it.
   */
  @NonNull
  public final Barrier kickerBarrier;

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

  public LayoutNativeDetailFeaturedBinding(@NonNull ConstraintLayout rootView,
      @NonNull GambitImageView articleGallery, @NonNull GambitImageView articleGalleryIndicator,
      @NonNull VideoCardView articleGalleryVideo, @NonNull AppCompatTextView articleKicker,
      @NonNull AppCompatTextView articleSubTitle, @NonNull AppCompatTextView articleTitle,
      @NonNull RecyclerView attachmentsContainer, @NonNull FlexboxLayout authorView,
      @NonNull LayoutDatetimeBinding datetimeView, @NonNull View gap,
      @NonNull ConstraintLayout headerContainer, @NonNull Barrier kickerBarrier,
      @NonNull ConstraintLayout layoutArticleGallery, @NonNull RecyclerView recyclerViewBulletPoints,
      @NonNull AppCompatTextView sectionName, @NonNull LayoutSubscribersBinding subscriberView,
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
    this.gap = gap;
    this.headerContainer = headerContainer;
    this.kickerBarrier = kickerBarrier;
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
   * With no parent, layout parameters declared on the root element are not applied until the root
   * is added to a container.
   */
  @NonNull
  public static LayoutNativeDetailFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeDetailFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters for the
    // root; attaching is done separately below, which keeps the returned view as the new root
    // rather than the parent.
    View root = inflater.inflate(R.layout.layout_native_detail_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws while the root may already sit inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static LayoutNativeDetailFeaturedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The success path returns from inside this block, so control leaves it only through a break
    // after a failed lookup; the code after the block therefore always sees id set to the first
    // missing view's id.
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
      // The nested bind runs right after its lookup and before the later ids are checked; any
      // exception it throws leaves this method at once.
      LayoutDatetimeBinding binding_datetimeView = LayoutDatetimeBinding.bind(datetimeView);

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

      id = R.id.kickerBarrier;
      Barrier kickerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (kickerBarrier == null) {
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

      // The unchecked cast requires the layout's root element to be a ConstraintLayout; any other
      // root type throws ClassCastException here.
      return new LayoutNativeDetailFeaturedBinding((ConstraintLayout) rootView, articleGallery,
          articleGalleryIndicator, articleGalleryVideo, articleKicker, articleSubTitle, articleTitle,
          attachmentsContainer, authorView, binding_datetimeView, gap, headerContainer,
          kickerBarrier, layoutArticleGallery, recyclerViewBulletPoints, sectionName,
          binding_subscriberView, binding_textViewCustomByline);
    }
    // getResourceName turns the numeric id into a name of the form package:id/gap, so the message
    // identifies the view; only the first missing id is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

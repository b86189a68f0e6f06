/*
 * Wraps an inflated article-detail layout rooted at a ConstraintLayout and exposes each required
 * child as a typed final field, so callers reach views without their own lookups. Either inflate
 * overload builds the view tree from the layout resource and hands it to bind. bind finds every
 * child by id, wraps the date-time, subscriber and custom-byline subtrees in their own binding
 * objects, and passes all of them to the constructor. bind stops with a NullPointerException
 * naming the first id it cannot find, so a binding returned by bind has a found view for every
 * field.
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

public final class LayoutNativeDetailRegularBinding implements ViewBinding {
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
   * Stores a nested binding built from the view found under the datetimeView id, not that view
   * itself, so callers go through the nested binding's fields to reach the date-time children;
   * subscriberView and textViewCustomByline follow the same pattern.
   */
  @NonNull
  public final LayoutDatetimeBinding datetimeView;

  /**
   * Typed as a plain View because bind only requires that a view with this id exists and asks for
   * no narrower type.
   */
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

  /**
   * Only stores the references and does no lookups or null checks, so bind is the path that
   * ensures each field was actually found in the tree.
   */
  public LayoutNativeDetailRegularBinding(@NonNull ConstraintLayout rootView,
      @NonNull GambitImageView articleGallery, @NonNull GambitImageView articleGalleryIndicator,
      @NonNull VideoCardView articleGalleryVideo, @NonNull AppCompatTextView articleKicker,
      @NonNull AppCompatTextView articleSubTitle, @NonNull AppCompatTextView articleTitle,
      @NonNull RecyclerView attachmentsContainer, @NonNull FlexboxLayout authorView,
      @NonNull LayoutDatetimeBinding datetimeView, @NonNull View gap,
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
    this.gap = gap;
    this.headerContainer = headerContainer;
    this.layoutArticleGallery = layoutArticleGallery;
    this.recyclerViewBulletPoints = recyclerViewBulletPoints;
    this.sectionName = sectionName;
    this.subscriberView = subscriberView;
    this.textViewCustomByline = textViewCustomByline;
  }

  /**
   * Returns the same ConstraintLayout that bind received, which is the view a caller must add to a
   * container after using the single-argument inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes in the resource are not applied
   * against any container and the view stays detached until the caller adds it.
   */
  @NonNull
  public static LayoutNativeDetailRegularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeDetailRegularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false even when attaching, so a non-null parent only supplies layout
    // parameters during inflation; attaching happens separately below, which keeps the inflated
    // root, not the parent, as the view handed to bind.
    View root = inflater.inflate(R.layout.layout_native_detail_regular, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException; the view is added before bind runs, so if bind then throws, the view
    // stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeDetailRegularBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup so that, on a break, it still holds the id of the view that
    // was not found; the exception message is built from it.
    int id;
    // Labeled block used as an early exit: any failed lookup breaks out to the throw below, and
    // only a complete set of views reaches the return inside it. Lookups run in field order, so
    // when several ids are missing only the first in this sequence is reported; if both
    // sectionName and gap are absent, the message names gap because its check runs first.
    missingId: {
      id = R.id.articleGallery;
      // findChildViewById searches the root's descendants but not the root itself, and returns
      // null rather than throwing when the id is absent.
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
      // Bound right after its own null check, so the nested bind never receives null and runs
      // before gap and the later ids are looked up.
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

      // The cast requires the root passed to bind to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException, after all lookups have succeeded.
      return new LayoutNativeDetailRegularBinding((ConstraintLayout) rootView, articleGallery,
          articleGalleryIndicator, articleGalleryVideo, articleKicker, articleSubTitle,
          articleTitle, attachmentsContainer, authorView, binding_datetimeView, gap,
          headerContainer, layoutArticleGallery, recyclerViewBulletPoints, sectionName,
          binding_subscriberView, binding_textViewCustomByline);
    }
    // getResourceName turns the id into its full package:type/entry name, and throws
    // Resources.NotFoundException if the id is not defined in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

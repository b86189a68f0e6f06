/*
 * Binds the article details layout and gives typed fields for its ads, campaign and call-to-action
 * containers, share buttons, scroll container and content, a loading shimmer, a web view, layout
 * helpers and three included sub-layouts. bind looks up each view in turn and requires every one
 * of them. The included sub-layouts are found as plain views and then passed to their own binding
 * classes' bind, so they are exposed as nested bindings and not as views. The first missing view
 * ends the search and raises a NullPointerException carrying its resource name, so a returned
 * binding has no null fields. Both inflate overloads only build the tree and pass its root to
 * bind.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class FragmentArticleDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adsLayout;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatImageButton btnShare;

  @NonNull
  public final AppCompatImageButton btnShareAnimation;

  @NonNull
  public final FrameLayout campaignLayout;

  @NonNull
  public final NestedScrollView containerScrollView;

  @NonNull
  public final RelativeLayout ctaLayout;

  /**
   * Holds a nested binding, not a View; it is built from the view found under the errorMessage ID,
   * so its getRoot is that included view.
   */
  @NonNull
  public final ErrorContentNotDisplayedBinding errorMessage;

  @NonNull
  public final Guideline guidelineLogoEnd;

  @NonNull
  public final Guideline guidelineLogoStart;

  /**
   * Also a nested binding over an included layout, built the same way as errorMessage.
   */
  @NonNull
  public final LayoutNativeDetailBinding nativeDetail;

  @NonNull
  public final ConstraintLayout nestedScrollContent;

  /**
   * Also a nested binding over an included layout, found under the outbrainLayout ID.
   */
  @NonNull
  public final LayoutOutbrainBinding outbrainLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerArticleView;

  @NonNull
  public final WebView webviewDetail;

  /**
   * Takes every field in declaration order, with the three nested bindings in place of their raw
   * views; bind calls it only once all lookups have succeeded.
   */
  public FragmentArticleDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adsLayout, @NonNull Barrier barrier,
      @NonNull AppCompatImageButton btnShare, @NonNull AppCompatImageButton btnShareAnimation,
      @NonNull FrameLayout campaignLayout, @NonNull NestedScrollView containerScrollView,
      @NonNull RelativeLayout ctaLayout, @NonNull ErrorContentNotDisplayedBinding errorMessage,
      @NonNull Guideline guidelineLogoEnd, @NonNull Guideline guidelineLogoStart,
      @NonNull LayoutNativeDetailBinding nativeDetail,
      @NonNull ConstraintLayout nestedScrollContent, @NonNull LayoutOutbrainBinding outbrainLayout,
      @NonNull ShimmerFrameLayout shimmerArticleView, @NonNull WebView webviewDetail) {
    this.rootView = rootView;
    this.adsLayout = adsLayout;
    this.barrier = barrier;
    this.btnShare = btnShare;
    this.btnShareAnimation = btnShareAnimation;
    this.campaignLayout = campaignLayout;
    this.containerScrollView = containerScrollView;
    this.ctaLayout = ctaLayout;
    this.errorMessage = errorMessage;
    this.guidelineLogoEnd = guidelineLogoEnd;
    this.guidelineLogoStart = guidelineLogoStart;
    this.nativeDetail = nativeDetail;
    this.nestedScrollContent = nestedScrollContent;
    this.outbrainLayout = outbrainLayout;
    this.shimmerArticleView = shimmerArticleView;
    this.webviewDetail = webviewDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root, which bind needs; addView does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.fragment_article_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleDetailsBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID in id, so a break leaves id on the missing view. The lookups
    // run in field order starting at adsLayout, so when several views are absent the earliest is
    // reported.
    int id;
    missingId: {
      id = R.id.adsLayout;
      RelativeLayout adsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsLayout == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnShare;
      AppCompatImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.btnShareAnimation;
      AppCompatImageButton btnShareAnimation = ViewBindings.findChildViewById(rootView, id);
      if (btnShareAnimation == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.campaignLayout;
      FrameLayout campaignLayout = ViewBindings.findChildViewById(rootView, id);
      if (campaignLayout == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.containerScrollView;
      NestedScrollView containerScrollView = ViewBindings.findChildViewById(rootView, id);
      if (containerScrollView == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.ctaLayout;
      RelativeLayout ctaLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaLayout == null) {
        break missingId;
      }

      // Found as a plain View and only then wrapped by the nested binding on the next line; this
      // null check covers only the ID of the included view.
      id = R.id.errorMessage;
      View errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }
      // The nested bind receives the included view, not the fragment root.
      ErrorContentNotDisplayedBinding binding_errorMessage = ErrorContentNotDisplayedBinding.bind(errorMessage);

      id = sg.com.selsadex.appbt.R.id.guidelineLogoEnd;
      Guideline guidelineLogoEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLogoEnd == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.guidelineLogoStart;
      Guideline guidelineLogoStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLogoStart == null) {
        break missingId;
      }

      // Same pattern as errorMessage: the view is required under its own ID and then wrapped in
      // its nested binding.
      id = sg.com.selsadex.appbt.R.id.nativeDetail;
      View nativeDetail = ViewBindings.findChildViewById(rootView, id);
      if (nativeDetail == null) {
        break missingId;
      }
      LayoutNativeDetailBinding binding_nativeDetail = LayoutNativeDetailBinding.bind(nativeDetail);

      id = sg.com.selsadex.appbt.R.id.nestedScrollContent;
      ConstraintLayout nestedScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollContent == null) {
        break missingId;
      }

      // Third included layout, handled like errorMessage and nativeDetail: a null check on the
      // view, then a nested bind.
      id = sg.com.selsadex.appbt.R.id.outbrainLayout;
      View outbrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (outbrainLayout == null) {
        break missingId;
      }
      LayoutOutbrainBinding binding_outbrainLayout = LayoutOutbrainBinding.bind(outbrainLayout);

      id = sg.com.selsadex.appbt.R.id.shimmerArticleView;
      ShimmerFrameLayout shimmerArticleView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerArticleView == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.webviewDetail;
      WebView webviewDetail = ViewBindings.findChildViewById(rootView, id);
      if (webviewDetail == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the raw included views are not kept, only their
      // bindings, and the cast of the root to ConstraintLayout is unchecked.
      return new FragmentArticleDetailsBinding((ConstraintLayout) rootView, adsLayout, barrier,
          btnShare, btnShareAnimation, campaignLayout, containerScrollView, ctaLayout,
          binding_errorMessage, guidelineLogoEnd, guidelineLogoStart, binding_nativeDetail,
          nestedScrollContent, binding_outbrainLayout, shimmerArticleView, webviewDetail);
    }
    // Shared failure path: getResourceName turns the last assigned id into package:type/entry
    // text, so a missing web view, for example, is reported under its webviewDetail entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

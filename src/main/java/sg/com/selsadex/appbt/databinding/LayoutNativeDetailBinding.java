/*
 * Binds the native article detail layout: an ads overlay, a barrier, an inner detail container, a
 * gradient view, a keyword flexbox, the article web view, a group, a gallery recycler view and two
 * included layouts. inflate builds the tree and passes the root to bind, which looks up each child
 * by id in field order and throws NullPointerException naming the first missing one. For the two
 * included layouts, bind finds the included root and hands it to that layout's own binding class.
 * Those fields therefore hold nested bindings rather than views, and callers reach the inner views
 * through them.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import sg.com.selsadex.appbt.R;
import sg.com.selsadex.appbt.views.details.fragments.ArticleDetailWebView;

public final class LayoutNativeDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adsOverlay;

  @NonNull
  public final Barrier barrierExternal;

  @NonNull
  public final ConstraintLayout detailContainer;

  @NonNull
  public final View gradient;

  @NonNull
  public final FlexboxLayout keywordsLayout;

  /**
   * A nested binding, not a view; the included layout's views are reached through its fields.
   */
  @NonNull
  public final LayoutExternalViewBinding layoutViewExternal;

  @NonNull
  public final ArticleDetailWebView nativeBody;

  @NonNull
  public final LayoutNativePremiumPromptBinding premiumPrompt;

  /**
   * A ConstraintLayout Group; changing its visibility applies to every view it references in the
   * layout.
   */
  @NonNull
  public final Group premiumPromptGroup;

  @NonNull
  public final RecyclerView recyclerViewGallery;

  public LayoutNativeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adsOverlay, @NonNull Barrier barrierExternal,
      @NonNull ConstraintLayout detailContainer, @NonNull View gradient,
      @NonNull FlexboxLayout keywordsLayout, @NonNull LayoutExternalViewBinding layoutViewExternal,
      @NonNull ArticleDetailWebView nativeBody,
      @NonNull LayoutNativePremiumPromptBinding premiumPrompt,
      @NonNull Group premiumPromptGroup, @NonNull RecyclerView recyclerViewGallery) {
    this.rootView = rootView;
    this.adsOverlay = adsOverlay;
    this.barrierExternal = barrierExternal;
    this.detailContainer = detailContainer;
    this.gradient = gradient;
    this.keywordsLayout = keywordsLayout;
    this.layoutViewExternal = layoutViewExternal;
    this.nativeBody = nativeBody;
    this.premiumPrompt = premiumPrompt;
    this.premiumPromptGroup = premiumPromptGroup;
    this.recyclerViewGallery = recyclerViewGallery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNativeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving layout params and attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_native_detail, parent, false);
    // Needs a non-null parent when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeDetailBinding bind(@NonNull View rootView) {
    int id;
    // A break from any failed lookup exits this block with id still set to that lookup's id.
    missingId: {
      id = R.id.adsOverlay;
      LinearLayout adsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (adsOverlay == null) {
        break missingId;
      }

      id = R.id.barrierExternal;
      Barrier barrierExternal = ViewBindings.findChildViewById(rootView, id);
      if (barrierExternal == null) {
        break missingId;
      }

      id = R.id.detailContainer;
      ConstraintLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.gradient;
      // Typed as plain View, so whatever view carries this id is accepted without a type check.
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.keywordsLayout;
      FlexboxLayout keywordsLayout = ViewBindings.findChildViewById(rootView, id);
      if (keywordsLayout == null) {
        break missingId;
      }

      id = R.id.layoutViewExternal;
      View layoutViewExternal = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewExternal == null) {
        break missingId;
      }
      // Runs only after the included root was found. Resolving the views inside it is left to
      // LayoutExternalViewBinding.bind, so a failure there does not pass through the missingId
      // path of this method.
      LayoutExternalViewBinding binding_layoutViewExternal = LayoutExternalViewBinding.bind(layoutViewExternal);

      // This id is read from com.tortalin.st.R while the other lookups use the imported R;
      // findChildViewById sees only the int value.
      id = com.tortalin.st.R.id.nativeBody;
      // The generic result is cast to ArticleDetailWebView on assignment, so a view of another
      // class with this id throws ClassCastException rather than breaking.
      ArticleDetailWebView nativeBody = ViewBindings.findChildViewById(rootView, id);
      if (nativeBody == null) {
        break missingId;
      }

      id = R.id.premiumPrompt;
      View premiumPrompt = ViewBindings.findChildViewById(rootView, id);
      if (premiumPrompt == null) {
        break missingId;
      }
      // Like the external view, the premium prompt's inner views are resolved by its own binding
      // class, not by the lookups here.
      LayoutNativePremiumPromptBinding binding_premiumPrompt = LayoutNativePremiumPromptBinding.bind(premiumPrompt);

      id = R.id.premiumPromptGroup;
      Group premiumPromptGroup = ViewBindings.findChildViewById(rootView, id);
      if (premiumPromptGroup == null) {
        break missingId;
      }

      id = R.id.recyclerViewGallery;
      RecyclerView recyclerViewGallery = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGallery == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new LayoutNativeDetailBinding((ConstraintLayout) rootView, adsOverlay, barrierExternal,
          detailContainer, gradient, keywordsLayout, binding_layoutViewExternal, nativeBody,
          binding_premiumPrompt, premiumPromptGroup, recyclerViewGallery);
    }
    // Turns the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

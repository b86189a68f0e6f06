/*
 * Wraps the inflated menu-screen layout and keeps a typed, final reference to each required child
 * view, so callers use fields instead of repeated id lookups. Both inflate methods build the view
 * tree from the layout resource and hand its root to bind. bind looks up every id in a fixed order
 * and wraps the two included sub-layouts in their own binding classes. It calls the constructor
 * only after all lookups succeed. If any lookup fails it throws first, so a constructed instance
 * never has a missing view, and the root must be a CoordinatorLayout because bind casts it to one.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

import sg.com.selsadex.android.card.views.components.GambitImageView;
import sg.com.selsadex.android.card.views.components.GambitTextView;
import sg.com.selsadex.appbt.views.customs.SphAppBarLayout;

public final class FragmentMenuBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to CoordinatorLayout; getRoot returns exactly
   * this view, so it is what callers attach to a parent.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final SphAppBarLayout appBar;

  /**
   * Barriers and guidelines only position other views and draw nothing, yet bind still requires
   * each of them and fails if one is absent from the layout.
   */
  @NonNull
  public final Barrier barrierWelcomeBottom;

  @NonNull
  public final Barrier barrierWelcomeTop;

  @NonNull
  public final FrameLayout campaignLayout;

  @NonNull
  public final RelativeLayout ctaLayout;

  @NonNull
  public final View emptySpaceBelowBarrierWelcomeTop;

  @NonNull
  public final Guideline guidelineLeftMargin;

  @NonNull
  public final Guideline guidelineRightMargin;

  @NonNull
  public final Guideline guidelineTopMargin;

  @NonNull
  public final GambitImageView imageButtonBookmark;

  @NonNull
  public final GambitImageView imageButtonLogin;

  @NonNull
  public final GambitImageView imageButtonSettings;

  @NonNull
  public final LinearLayout layoutBookmark;

  @NonNull
  public final LinearLayout layoutButtonLogin;

  /**
   * Not a plain view but a nested binding that bind builds from the included view with this id;
   * its own fields reach the views inside that sub-layout.
   */
  @NonNull
  public final LayoutMenuLocaleSwitchBinding layoutLocaleSwitch;

  /**
   * Also a nested binding, built in bind from the view found under the layoutLogin id.
   */
  @NonNull
  public final LayoutMenuLoginBinding layoutLogin;

  @NonNull
  public final LinearLayout layoutSettings;

  @NonNull
  public final RecyclerView recyclerViewMoreSections;

  @NonNull
  public final GambitTextView textViewBookmark;

  @NonNull
  public final GambitTextView textViewLogin;

  @NonNull
  public final GambitTextView textViewSettings;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewBottomLoggedIn;

  @NonNull
  public final View viewBottomSwitch;

  public FragmentMenuBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SphAppBarLayout appBar, @NonNull Barrier barrierWelcomeBottom,
      @NonNull Barrier barrierWelcomeTop, @NonNull FrameLayout campaignLayout,
      @NonNull RelativeLayout ctaLayout, @NonNull View emptySpaceBelowBarrierWelcomeTop,
      @NonNull Guideline guidelineLeftMargin, @NonNull Guideline guidelineRightMargin,
      @NonNull Guideline guidelineTopMargin, @NonNull GambitImageView imageButtonBookmark,
      @NonNull GambitImageView imageButtonLogin, @NonNull GambitImageView imageButtonSettings,
      @NonNull LinearLayout layoutBookmark, @NonNull LinearLayout layoutButtonLogin,
      @NonNull LayoutMenuLocaleSwitchBinding layoutLocaleSwitch,
      @NonNull LayoutMenuLoginBinding layoutLogin, @NonNull LinearLayout layoutSettings,
      @NonNull RecyclerView recyclerViewMoreSections, @NonNull GambitTextView textViewBookmark,
      @NonNull GambitTextView textViewLogin, @NonNull GambitTextView textViewSettings,
      @NonNull Toolbar toolbar, @NonNull View viewBottomLoggedIn, @NonNull View viewBottomSwitch) {
    // Each argument is stored as given, with no checks; the @NonNull marks are annotations and do
    // not stop a direct caller passing null, so the non-null guarantee comes from going through
    // bind.
    this.rootView = rootView;
    this.appBar = appBar;
    this.barrierWelcomeBottom = barrierWelcomeBottom;
    this.barrierWelcomeTop = barrierWelcomeTop;
    this.campaignLayout = campaignLayout;
    this.ctaLayout = ctaLayout;
    this.emptySpaceBelowBarrierWelcomeTop = emptySpaceBelowBarrierWelcomeTop;
    this.guidelineLeftMargin = guidelineLeftMargin;
    this.guidelineRightMargin = guidelineRightMargin;
    this.guidelineTopMargin = guidelineTopMargin;
    this.imageButtonBookmark = imageButtonBookmark;
    this.imageButtonLogin = imageButtonLogin;
    this.imageButtonSettings = imageButtonSettings;
    this.layoutBookmark = layoutBookmark;
    this.layoutButtonLogin = layoutButtonLogin;
    this.layoutLocaleSwitch = layoutLocaleSwitch;
    this.layoutLogin = layoutLogin;
    this.layoutSettings = layoutSettings;
    this.recyclerViewMoreSections = recyclerViewMoreSections;
    this.textViewBookmark = textViewBookmark;
    this.textViewLogin = textViewLogin;
    this.textViewSettings = textViewSettings;
    this.toolbar = toolbar;
    this.viewBottomLoggedIn = viewBottomLoggedIn;
    this.viewBottomSwitch = viewBottomSwitch;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers can use
   * coordinator-specific methods without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached, so the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that match it;
    // false keeps it detached here, and any attaching is done separately below, so bind sees the
    // same root either way.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.fragment_menu, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed, which the error message below needs.
    int id;
    // Each step assigns id first and leaves the block on the first null result, so later views are
    // never searched and only the first missing id in this order is reported. For example, if both
    // toolbar and viewBottomSwitch are absent, the message names toolbar.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches rootView's descendants and returns null when the id is absent;
      // a view that exists but is of another class fails instead with a ClassCastException at this
      // typed assignment.
      SphAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.barrierWelcomeBottom;
      Barrier barrierWelcomeBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierWelcomeBottom == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.barrierWelcomeTop;
      Barrier barrierWelcomeTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierWelcomeTop == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.campaignLayout;
      FrameLayout campaignLayout = ViewBindings.findChildViewById(rootView, id);
      if (campaignLayout == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.ctaLayout;
      RelativeLayout ctaLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaLayout == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.emptySpaceBelowBarrierWelcomeTop;
      View emptySpaceBelowBarrierWelcomeTop = ViewBindings.findChildViewById(rootView, id);
      if (emptySpaceBelowBarrierWelcomeTop == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.guidelineLeftMargin;
      Guideline guidelineLeftMargin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftMargin == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.guidelineRightMargin;
      Guideline guidelineRightMargin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightMargin == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.guidelineTopMargin;
      Guideline guidelineTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTopMargin == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.imageButtonBookmark;
      GambitImageView imageButtonBookmark = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonBookmark == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.imageButtonLogin;
      GambitImageView imageButtonLogin = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonLogin == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.imageButtonSettings;
      GambitImageView imageButtonSettings = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonSettings == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.layoutBookmark;
      LinearLayout layoutBookmark = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookmark == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.layoutButtonLogin;
      LinearLayout layoutButtonLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonLogin == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.layoutLocaleSwitch;
      // An included layout is found first as a plain View, since its root class does not matter
      // here, and is then handed to the nested binding's bind.
      View layoutLocaleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocaleSwitch == null) {
        break missingId;
      }
      LayoutMenuLocaleSwitchBinding binding_layoutLocaleSwitch = LayoutMenuLocaleSwitchBinding.bind(layoutLocaleSwitch);

      // This id, like appBar and toolbar, is taken from the imported R class rather than the
      // sg.com.selsadex.appbt one used for the other views.
      id = R.id.layoutLogin;
      View layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }
      // As with the locale switch, the nested binding is built right away, so any failure inside
      // it surfaces before the remaining views are looked up.
      LayoutMenuLoginBinding binding_layoutLogin = LayoutMenuLoginBinding.bind(layoutLogin);

      id = sg.com.selsadex.appbt.R.id.layoutSettings;
      LinearLayout layoutSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettings == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.recyclerViewMoreSections;
      RecyclerView recyclerViewMoreSections = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMoreSections == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.textViewBookmark;
      GambitTextView textViewBookmark = ViewBindings.findChildViewById(rootView, id);
      if (textViewBookmark == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.textViewLogin;
      GambitTextView textViewLogin = ViewBindings.findChildViewById(rootView, id);
      if (textViewLogin == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.textViewSettings;
      GambitTextView textViewSettings = ViewBindings.findChildViewById(rootView, id);
      if (textViewSettings == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.viewBottomLoggedIn;
      View viewBottomLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLoggedIn == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.viewBottomSwitch;
      View viewBottomSwitch = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomSwitch == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast needs the layout's root to be a
      // CoordinatorLayout and throws a ClassCastException otherwise.
      return new FragmentMenuBinding((CoordinatorLayout) rootView, appBar, barrierWelcomeBottom,
          barrierWelcomeTop, campaignLayout, ctaLayout, emptySpaceBelowBarrierWelcomeTop,
          guidelineLeftMargin, guidelineRightMargin, guidelineTopMargin, imageButtonBookmark,
          imageButtonLogin, imageButtonSettings, layoutBookmark, layoutButtonLogin,
          binding_layoutLocaleSwitch, binding_layoutLogin, layoutSettings, recyclerViewMoreSections,
          textViewBookmark, textViewLogin, textViewSettings, toolbar, viewBottomLoggedIn,
          viewBottomSwitch);
    }
    // Turns the numeric id into its full resource name (package, type and entry) so the message is
    // readable; getResourceName throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers catching only other
    // exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

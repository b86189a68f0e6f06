/*
 * Binds the onboarding welcome layout's views to typed final fields, so callers can reach them
 * without doing their own lookups. Callers either use one of the inflate overloads, which delegate
 * to bind, or pass an already inflated root straight to bind. bind resolves every view id in a
 * fixed order and builds the instance only when all of them are found; otherwise it throws, naming
 * the first missing id. The terms and conditions block is held as its own nested binding rather
 * than as a plain view.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import sg.com.selsadex.appbt.R;

public final class LayoutOnboardingWelcomeBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given view to this type, so passing a root of any
   * other type fails with a ClassCastException.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView ivBullet1;

  @NonNull
  public final AppCompatImageView ivBullet2;

  @NonNull
  public final AppCompatImageView ivBullet3;

  /**
   * Nested binding for the included terms and conditions layout, built from the view found under
   * its id, so that layout's child views are reached through this object.
   */
  @NonNull
  public final LayoutTermsConditionsBinding layoutTermsConditions;

  @NonNull
  public final MaterialTextView welcomeClick;

  @NonNull
  public final AppCompatTextView welcomeDesc;

  @NonNull
  public final AppCompatTextView welcomeDesc1;

  @NonNull
  public final AppCompatTextView welcomeDesc2;

  @NonNull
  public final AppCompatTextView welcomeDesc3;

  @NonNull
  public final Guideline welcomeGuideline;

  @NonNull
  public final AppCompatTextView welcomeText;

  @NonNull
  public final Guideline welcomeVerticalEndGuideline;

  @NonNull
  public final Guideline welcomeVerticalStartGuideline;

  /**
   * Stores the views exactly as given and does no checks of its own, so callers using it directly
   * must supply views that match the layout.
   */
  public LayoutOnboardingWelcomeBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView ivBullet1, @NonNull AppCompatImageView ivBullet2,
      @NonNull AppCompatImageView ivBullet3,
      @NonNull LayoutTermsConditionsBinding layoutTermsConditions,
      @NonNull MaterialTextView welcomeClick, @NonNull AppCompatTextView welcomeDesc,
      @NonNull AppCompatTextView welcomeDesc1, @NonNull AppCompatTextView welcomeDesc2,
      @NonNull AppCompatTextView welcomeDesc3, @NonNull Guideline welcomeGuideline,
      @NonNull AppCompatTextView welcomeText, @NonNull Guideline welcomeVerticalEndGuideline,
      @NonNull Guideline welcomeVerticalStartGuideline) {
    this.rootView = rootView;
    this.ivBullet1 = ivBullet1;
    this.ivBullet2 = ivBullet2;
    this.ivBullet3 = ivBullet3;
    this.layoutTermsConditions = layoutTermsConditions;
    this.welcomeClick = welcomeClick;
    this.welcomeDesc = welcomeDesc;
    this.welcomeDesc1 = welcomeDesc1;
    this.welcomeDesc2 = welcomeDesc2;
    this.welcomeDesc3 = welcomeDesc3;
    this.welcomeGuideline = welcomeGuideline;
    this.welcomeText = welcomeText;
    this.welcomeVerticalEndGuideline = welcomeVerticalEndGuideline;
    this.welcomeVerticalStartGuideline = welcomeVerticalStartGuideline;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LayoutOnboardingWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOnboardingWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root by hand afterwards. That way the
    // returned root is the layout's own view rather than the parent, which the attaching form of
    // LayoutInflater.inflate would return.
    View root = inflater.inflate(R.layout.layout_onboarding_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view below rootView by id and returns a binding that holds them all.
   */
  @NonNull
  public static LayoutOnboardingWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this labelled block leaves id holding
    // the first view not found. The checks run in field order, so with ivBullet1 present and
    // ivBullet2 absent the message names ivBullet2.
    missingId: {
      id = R.id.ivBullet1;
      AppCompatImageView ivBullet1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet1 == null) {
        break missingId;
      }

      id = R.id.ivBullet2;
      AppCompatImageView ivBullet2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet2 == null) {
        break missingId;
      }

      id = R.id.ivBullet3;
      AppCompatImageView ivBullet3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet3 == null) {
        break missingId;
      }

      id = R.id.layoutTermsConditions;
      View layoutTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (layoutTermsConditions == null) {
        break missingId;
      }
      // Wraps the included view in its own binding before the remaining lookups continue.
      LayoutTermsConditionsBinding binding_layoutTermsConditions = LayoutTermsConditionsBinding.bind(layoutTermsConditions);

      id = R.id.welcomeClick;
      MaterialTextView welcomeClick = ViewBindings.findChildViewById(rootView, id);
      if (welcomeClick == null) {
        break missingId;
      }

      id = R.id.welcomeDesc;
      AppCompatTextView welcomeDesc = ViewBindings.findChildViewById(rootView, id);
      if (welcomeDesc == null) {
        break missingId;
      }

      id = R.id.welcomeDesc1;
      AppCompatTextView welcomeDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (welcomeDesc1 == null) {
        break missingId;
      }

      id = R.id.welcomeDesc2;
      AppCompatTextView welcomeDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (welcomeDesc2 == null) {
        break missingId;
      }

      id = R.id.welcomeDesc3;
      AppCompatTextView welcomeDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (welcomeDesc3 == null) {
        break missingId;
      }

      id = R.id.welcomeGuideline;
      Guideline welcomeGuideline = ViewBindings.findChildViewById(rootView, id);
      if (welcomeGuideline == null) {
        break missingId;
      }

      id = R.id.welcomeText;
      AppCompatTextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      id = R.id.welcomeVerticalEndGuideline;
      Guideline welcomeVerticalEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVerticalEndGuideline == null) {
        break missingId;
      }

      id = R.id.welcomeVerticalStartGuideline;
      Guideline welcomeVerticalStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVerticalStartGuideline == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view.
      return new LayoutOnboardingWelcomeBinding((NestedScrollView) rootView, ivBullet1, ivBullet2,
          ivBullet3, binding_layoutTermsConditions, welcomeClick, welcomeDesc, welcomeDesc1,
          welcomeDesc2, welcomeDesc3, welcomeGuideline, welcomeText, welcomeVerticalEndGuideline,
          welcomeVerticalStartGuideline);
    }
    // Turns the numeric id into its resource name, so the exception message shows a view name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

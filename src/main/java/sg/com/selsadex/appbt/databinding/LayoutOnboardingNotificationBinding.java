/*
 * Binds the onboarding notification layout, a NestedScrollView root holding a heading text, a
 * description and three Guideline views. Either inflate overload yields the root, and bind
 * searches it for each child by id. The first id not found ends the search with a
 * NullPointerException carrying its resource name. Otherwise all five children and the root go
 * into one holder with final fields.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.appbt.R;

public final class LayoutOnboardingNotificationBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView notificationDesc;

  /**
   * Guideline is a ConstraintLayout positioning helper that is not drawn, yet bind still requires
   * each of the three, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline notificationGuideline;

  @NonNull
  public final AppCompatTextView notificationText;

  @NonNull
  public final Guideline notificationVerticalEndGuideline;

  @NonNull
  public final Guideline notificationVerticalStartGuideline;

  /**
   * Keeps the given references without validating them; only bind checks that each one was found.
   */
  public LayoutOnboardingNotificationBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView notificationDesc, @NonNull Guideline notificationGuideline,
      @NonNull AppCompatTextView notificationText,
      @NonNull Guideline notificationVerticalEndGuideline,
      @NonNull Guideline notificationVerticalStartGuideline) {
    this.rootView = rootView;
    this.notificationDesc = notificationDesc;
    this.notificationGuideline = notificationGuideline;
    this.notificationText = notificationText;
    this.notificationVerticalEndGuideline = notificationVerticalEndGuideline;
    this.notificationVerticalStartGuideline = notificationVerticalStartGuideline;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOnboardingNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOnboardingNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_onboarding_notification, parent, false);
    // A non-null parent is required when attachToParent is true; inflating with attachToRoot false
    // above keeps the inflated root, not the parent, as the view given to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOnboardingNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // notificationDesc is checked first, so if it and any later view are both absent, the error
      // names notificationDesc.
      id = R.id.notificationDesc;
      TextView notificationDesc = ViewBindings.findChildViewById(rootView, id);
      if (notificationDesc == null) {
        break missingId;
      }

      id = R.id.notificationGuideline;
      // findChildViewById returns null instead of throwing when the id is absent, which lets each
      // step break to the shared error path.
      Guideline notificationGuideline = ViewBindings.findChildViewById(rootView, id);
      if (notificationGuideline == null) {
        break missingId;
      }

      id = R.id.notificationText;
      AppCompatTextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.notificationVerticalEndGuideline;
      Guideline notificationVerticalEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (notificationVerticalEndGuideline == null) {
        break missingId;
      }

      id = R.id.notificationVerticalStartGuideline;
      Guideline notificationVerticalStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (notificationVerticalStartGuideline == null) {
        break missingId;
      }

      // Built only after all five lookups succeed; a root that is not a NestedScrollView makes
      // this cast throw ClassCastException.
      return new LayoutOnboardingNotificationBinding((NestedScrollView) rootView, notificationDesc,
          notificationGuideline, notificationText, notificationVerticalEndGuideline,
          notificationVerticalStartGuideline);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName
    // throws Resources.NotFoundException if that id is not defined in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

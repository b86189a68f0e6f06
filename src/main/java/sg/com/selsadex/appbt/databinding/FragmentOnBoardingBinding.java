/*
 * Binds the onboarding-screen layout, which combines an app bar, a toolbar, three guidelines and
 * four included sub-layouts, each wrapped in its own nested binding. inflate builds the tree from
 * the layout resource and passes the root to bind. bind looks up the ids in a fixed order and
 * wraps each included view as soon as it is found. It constructs the object only if every lookup
 * succeeds and throws naming the first missing id otherwise.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

import sg.com.selsadex.appbt.views.customs.SphAppBarLayout;

public final class FragmentOnBoardingBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final SphAppBarLayout appBar;

  @NonNull
  public final Guideline guidelineLogin;

  @NonNull
  public final Guideline guidelineNotification;

  @NonNull
  public final Guideline guidelineWelcome;

  /**
   * A nested binding rather than a view; its fields reach the controls inside the included login
   * sub-layout.
   */
  @NonNull
  public final LayoutOnboardingLoginBinding loginLayout;

  @NonNull
  public final LayoutOnboardingLoginMigrationBinding loginMigrationStatusLayout;

  @NonNull
  public final LayoutOnboardingNotificationBinding notificationLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LayoutOnboardingWelcomeBinding welcomeLayout;

  public FragmentOnBoardingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SphAppBarLayout appBar, @NonNull Guideline guidelineLogin,
      @NonNull Guideline guidelineNotification, @NonNull Guideline guidelineWelcome,
      @NonNull LayoutOnboardingLoginBinding loginLayout,
      @NonNull LayoutOnboardingLoginMigrationBinding loginMigrationStatusLayout,
      @NonNull LayoutOnboardingNotificationBinding notificationLayout, @NonNull Toolbar toolbar,
      @NonNull LayoutOnboardingWelcomeBinding welcomeLayout) {
    // Each value is stored without checks; callers going through bind get non-null fields, direct
    // callers are not checked.
    this.rootView = rootView;
    this.appBar = appBar;
    this.guidelineLogin = guidelineLogin;
    this.guidelineNotification = guidelineNotification;
    this.guidelineWelcome = guidelineWelcome;
    this.loginLayout = loginLayout;
    this.loginMigrationStatusLayout = loginMigrationStatusLayout;
    this.notificationLayout = notificationLayout;
    this.toolbar = toolbar;
    this.welcomeLayout = welcomeLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root, so the binding works the same
    // whether or not the view is attached below.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.fragment_on_boarding, parent, false);
    // When true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that once the labeled block is left early it identifies the
    // missing view for the error text.
    int id;
    missingId: {
      id = R.id.appBar;
      SphAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Guidelines only position other views and draw nothing, yet a missing one still aborts the
      // whole bind.
      id = sg.com.selsadex.appbt.R.id.guidelineLogin;
      Guideline guidelineLogin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLogin == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.guidelineNotification;
      Guideline guidelineNotification = ViewBindings.findChildViewById(rootView, id);
      if (guidelineNotification == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.guidelineWelcome;
      Guideline guidelineWelcome = ViewBindings.findChildViewById(rootView, id);
      if (guidelineWelcome == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.loginLayout;
      // Found first as a plain View, then passed to the nested binding's bind, which resolves the
      // views inside the included layout.
      View loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }
      // Wrapping happens before the next lookup, so a failure inside this sub-layout surfaces
      // before the remaining views are searched.
      LayoutOnboardingLoginBinding binding_loginLayout = LayoutOnboardingLoginBinding.bind(loginLayout);

      id = sg.com.selsadex.appbt.R.id.loginMigrationStatusLayout;
      View loginMigrationStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginMigrationStatusLayout == null) {
        break missingId;
      }
      // Same pattern for the migration-status sub-layout: find the included root by id, then wrap
      // it.
      LayoutOnboardingLoginMigrationBinding binding_loginMigrationStatusLayout = LayoutOnboardingLoginMigrationBinding.bind(loginMigrationStatusLayout);

      id = sg.com.selsadex.appbt.R.id.notificationLayout;
      View notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }
      LayoutOnboardingNotificationBinding binding_notificationLayout = LayoutOnboardingNotificationBinding.bind(notificationLayout);

      // appBar and toolbar use the imported R class, while the guidelines and sub-layouts use the
      // app package's R.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = sg.com.selsadex.appbt.R.id.welcomeLayout;
      View welcomeLayout = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLayout == null) {
        break missingId;
      }
      LayoutOnboardingWelcomeBinding binding_welcomeLayout = LayoutOnboardingWelcomeBinding.bind(welcomeLayout);

      // Reached only after all nine child lookups succeed; the cast requires the layout root to be
      // a CoordinatorLayout.
      return new FragmentOnBoardingBinding((CoordinatorLayout) rootView, appBar, guidelineLogin,
          guidelineNotification, guidelineWelcome, binding_loginLayout,
          binding_loginMigrationStatusLayout, binding_notificationLayout, toolbar,
          binding_welcomeLayout);
    }
    // Converts the failed id into its full resource name for a readable message; an id with no
    // name makes this call throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

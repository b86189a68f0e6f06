/*
 * Binds the views of the item_settings_top_layout layout to twenty final fields plus the root.
 * Callers inflate through either inflate overload, which passes the new root to bind, or hand an
 * already inflated root directly to bind. bind resolves every child in field order, each under its
 * own declared type, and passes them all to the constructor in that same order. The first child
 * that cannot be found stops it with a NullPointerException naming that id. Ids are taken from two
 * R classes, so each lookup names the class it reads from.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.android.card.views.components.GambitImageView;
import sg.com.selsadex.appbt.R;

public final class ItemSettingsTopLayoutBinding implements ViewBinding {
  /**
   * Top-level view, obtained by casting bind's argument; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView bookmarkIcon;

  @NonNull
  public final LinearLayout bookmarkLayout;

  @NonNull
  public final AppCompatImageView horoscopeIcon;

  @NonNull
  public final LinearLayout horoscopeLayout;

  @NonNull
  public final GambitImageView iconProfile;

  @NonNull
  public final AppCompatImageView imgEllipse;

  @NonNull
  public final LinearLayout layoutLogin;

  /**
   * Declared as plain View, so its lookup accepts a view of any class.
   */
  @NonNull
  public final View layoutReaderClubTemplate;

  @NonNull
  public final ConstraintLayout layoutSubscribe;

  @NonNull
  public final LinearLayout layoutSubscribeDetail;

  @NonNull
  public final AppCompatButton loginBtn;

  @NonNull
  public final ConstraintLayout navigation;

  @NonNull
  public final AppCompatImageView propertyIcon;

  @NonNull
  public final LinearLayout propertyLayout;

  @NonNull
  public final AppCompatImageView rewardsIcon;

  @NonNull
  public final LinearLayout rewardsLayout;

  @NonNull
  public final AppCompatButton subBtn;

  @NonNull
  public final TextView txtId;

  @NonNull
  public final TextView txtUser;

  @NonNull
  public final ComposeView viewReaderClubCompose;

  /**
   * Parameters follow field order and bind passes them by position. Reordering here without
   * changing the call in bind would silently swap same-typed views, such as the LinearLayouts,
   * with no compile error.
   */
  public ItemSettingsTopLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView bookmarkIcon, @NonNull LinearLayout bookmarkLayout,
      @NonNull AppCompatImageView horoscopeIcon, @NonNull LinearLayout horoscopeLayout,
      @NonNull GambitImageView iconProfile, @NonNull AppCompatImageView imgEllipse,
      @NonNull LinearLayout layoutLogin, @NonNull View layoutReaderClubTemplate,
      @NonNull ConstraintLayout layoutSubscribe, @NonNull LinearLayout layoutSubscribeDetail,
      @NonNull AppCompatButton loginBtn, @NonNull ConstraintLayout navigation,
      @NonNull AppCompatImageView propertyIcon, @NonNull LinearLayout propertyLayout,
      @NonNull AppCompatImageView rewardsIcon, @NonNull LinearLayout rewardsLayout,
      @NonNull AppCompatButton subBtn, @NonNull TextView txtId, @NonNull TextView txtUser,
      @NonNull ComposeView viewReaderClubCompose) {
    this.root = root;
    this.bookmarkIcon = bookmarkIcon;
    this.bookmarkLayout = bookmarkLayout;
    this.horoscopeIcon = horoscopeIcon;
    this.horoscopeLayout = horoscopeLayout;
    this.iconProfile = iconProfile;
    this.imgEllipse = imgEllipse;
    this.layoutLogin = layoutLogin;
    this.layoutReaderClubTemplate = layoutReaderClubTemplate;
    this.layoutSubscribe = layoutSubscribe;
    this.layoutSubscribeDetail = layoutSubscribeDetail;
    this.loginBtn = loginBtn;
    this.navigation = navigation;
    this.propertyIcon = propertyIcon;
    this.propertyLayout = propertyLayout;
    this.rewardsIcon = rewardsIcon;
    this.rewardsLayout = rewardsLayout;
    this.subBtn = subBtn;
    this.txtId = txtId;
    this.txtUser = txtUser;
    this.viewReaderClubCompose = viewReaderClubCompose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSettingsTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false in this call so the inflater returns the root, not the parent;
    // attaching is left to the addView below.
    View root = inflater.inflate(R.layout.item_settings_top_layout, parent, false);
    // Requires a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Twenty lookups in field order, mixing ids from sg.com.selsadex.appbt.R and com.tortalin.st.R. The
   * first id with no matching view under rootView is the one reported. A new field needs its own
   * lookup here and a matching constructor argument below.
   */
  @NonNull
  public static ItemSettingsTopLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.bookmarkIcon;
      // Each local's declared type is applied as a cast to the found view. A view that has this id
      // but is not an AppCompatImageView therefore raises ClassCastException rather than the
      // missing-view message.
      AppCompatImageView bookmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkIcon == null) {
        break missingId;
      }

      // bookmarkLayout's id is qualified with com.tortalin.st.R, while bookmarkIcon's used the
      // imported sg.com.selsadex.appbt.R; an unqualified R in this file means the latter.
      id = com.tortalin.st.R.id.bookmarkLayout;
      LinearLayout bookmarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkLayout == null) {
        break missingId;
      }

      id = R.id.horoscopeIcon;
      AppCompatImageView horoscopeIcon = ViewBindings.findChildViewById(rootView, id);
      if (horoscopeIcon == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.horoscopeLayout;
      LinearLayout horoscopeLayout = ViewBindings.findChildViewById(rootView, id);
      if (horoscopeLayout == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.iconProfile;
      GambitImageView iconProfile = ViewBindings.findChildViewById(rootView, id);
      if (iconProfile == null) {
        break missingId;
      }

      id = R.id.imgEllipse;
      AppCompatImageView imgEllipse = ViewBindings.findChildViewById(rootView, id);
      if (imgEllipse == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.layoutLogin;
      LinearLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.layoutReaderClubTemplate;
      View layoutReaderClubTemplate = ViewBindings.findChildViewById(rootView, id);
      if (layoutReaderClubTemplate == null) {
        break missingId;
      }

      // layoutSubscribe is a ConstraintLayout nested inside the root. Lookups search beneath every
      // child of rootView, so views nested at any depth are found.
      id = R.id.layoutSubscribe;
      ConstraintLayout layoutSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubscribe == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.layoutSubscribeDetail;
      LinearLayout layoutSubscribeDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubscribeDetail == null) {
        break missingId;
      }

      // loginBtn and subBtn are both AppCompatButton, found by separate ids; swapping their ids
      // would bind each field to the other's view without any error.
      id = com.tortalin.st.R.id.loginBtn;
      AppCompatButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.navigation;
      ConstraintLayout navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.propertyIcon;
      AppCompatImageView propertyIcon = ViewBindings.findChildViewById(rootView, id);
      if (propertyIcon == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.propertyLayout;
      LinearLayout propertyLayout = ViewBindings.findChildViewById(rootView, id);
      if (propertyLayout == null) {
        break missingId;
      }

      id = R.id.rewardsIcon;
      AppCompatImageView rewardsIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardsIcon == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.rewardsLayout;
      LinearLayout rewardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardsLayout == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.subBtn;
      AppCompatButton subBtn = ViewBindings.findChildViewById(rootView, id);
      if (subBtn == null) {
        break missingId;
      }

      // txtId and txtUser are typed as TextView, so a view of any TextView subclass satisfies
      // these lookups.
      id = R.id.txtId;
      TextView txtId = ViewBindings.findChildViewById(rootView, id);
      if (txtId == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.txtUser;
      TextView txtUser = ViewBindings.findChildViewById(rootView, id);
      if (txtUser == null) {
        break missingId;
      }

      // Last lookup; getting past it means all twenty children were found.
      id = R.id.viewReaderClubCompose;
      ComposeView viewReaderClubCompose = ViewBindings.findChildViewById(rootView, id);
      if (viewReaderClubCompose == null) {
        break missingId;
      }

      // The arguments mirror the field order, and the cast requires the layout's top element to be
      // a ConstraintLayout.
      return new ItemSettingsTopLayoutBinding((ConstraintLayout) rootView, bookmarkIcon,
          bookmarkLayout, horoscopeIcon, horoscopeLayout, iconProfile, imgEllipse, layoutLogin,
          layoutReaderClubTemplate, layoutSubscribe, layoutSubscribeDetail, loginBtn, navigation,
          propertyIcon, propertyLayout, rewardsIcon, rewardsLayout, subBtn, txtId, txtUser,
          viewReaderClubCompose);
    }
    // For example, if txtId and txtUser are both missing, the break after txtId leaves id set to
    // R.id.txtId, so the message names that id and never reaches txtUser.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

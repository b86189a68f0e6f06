/*
 * Keeps direct, typed references to the children of a layout whose root is a ConstraintLayout: an
 * app bar, two image buttons, a tab strip and a pager. The inflate overloads build the view tree
 * from the layout resource and pass its root to bind. bind looks up each child by id in a fixed
 * order and builds the holder only when every lookup succeeds. Callers keep the returned object
 * and read its public final fields instead of searching the tree again, and getRoot supplies the
 * view to show or attach.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tortalin.st.R;
import com.google.android.material.tabs.TabLayout;

import sg.com.selsadex.appbt.views.customs.SphAppBarLayout;

public final class FragmentParentCoverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SphAppBarLayout appBar;

  @NonNull
  public final AppCompatImageButton btnDelete;

  @NonNull
  public final AppCompatImageButton btnMore;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentParentCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull SphAppBarLayout appBar, @NonNull AppCompatImageButton btnDelete,
      @NonNull AppCompatImageButton btnMore, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnDelete = btnDelete;
    this.btnMore = btnMore;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParentCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParentCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag matters: with true, LayoutInflater returns the parent instead of the layout
    // root, and bind would then search and cast the wrong view. Attaching, when asked for, is left
    // to addView on the next step.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.fragment_parent_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParentCoverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Children are checked in the order appBar, btnDelete, btnMore, tabLayout, viewPager. For
    // example, if btnDelete is absent, appBar is found, the block is left with id holding
    // btnDelete's id, and the last three children are never looked up.
    missingId: {
      id = R.id.appBar;
      SphAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      AppCompatImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnMore;
      AppCompatImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; a root of any other type
      // throws ClassCastException here rather than the missing-view error below.
      return new FragmentParentCoverBinding((ConstraintLayout) rootView, appBar, btnDelete, btnMore,
          tabLayout, viewPager);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // absent child instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

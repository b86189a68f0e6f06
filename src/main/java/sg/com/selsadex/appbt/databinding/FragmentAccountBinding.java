/*
 * Provides typed references into the account screen layout: a CoordinatorLayout root with an app
 * bar, a toolbar and a list, plus up to three guidelines. bind requires the app bar, the list and
 * the toolbar, and throws with the first missing ID. The guidelines are looked up with no check
 * and stay null when the layout lacks them. The inflate overloads only create the tree and
 * delegate to bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

import sg.com.selsadex.appbt.views.customs.SphAppBarLayout;

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final SphAppBarLayout appBar;

  /**
   * Null when the bound layout has no view with this ID, so callers must check before use; the
   * same holds for the two guideline fields below.
   */
  @Nullable
  public final Guideline guidelineEnd;

  @Nullable
  public final Guideline guidelineStart;

  @Nullable
  public final Guideline guidlineEnd;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only the three guideline arguments may be null; bind checks every other argument for null
   * before it calls this.
   */
  public FragmentAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SphAppBarLayout appBar, @Nullable Guideline guidelineEnd,
      @Nullable Guideline guidelineStart, @Nullable Guideline guidlineEnd,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidlineEnd = guidlineEnd;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // The required lookups run in the order app bar, list, toolbar, so when several are absent the
    // exception names the earliest.
    int id;
    missingId: {
      id = R.id.appBar;
      SphAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Optional views: may be null
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView,
          sg.com.selsadex.appbt.R.id.guidelineEnd);
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView,
          sg.com.selsadex.appbt.R.id.guidelineStart);
      Guideline guidlineEnd = ViewBindings.findChildViewById(rootView,
          sg.com.selsadex.appbt.R.id.guidlineEnd);

      // The guideline lookups never assign id, so a missing guideline can never be the ID named in
      // the exception; id is set again here before the next required check.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every required view has been found by this point; the cast of the root to
      // CoordinatorLayout is unchecked and throws ClassCastException for any other root type.
      return new FragmentAccountBinding((CoordinatorLayout) rootView, appBar, guidelineEnd,
          guidelineStart, guidlineEnd, recyclerView, toolbar);
    }
    // id names the required view whose lookup broke out of the block, for example the toolbar when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_shimmer_section_feed layout, whose NestedScrollView root is the only view it
 * keeps; both inflate overloads end in bind, and getRoot hands back the view bind was given.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import sg.com.selsadex.appbt.R;

public final class ItemShimmerSectionFeedBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  public ItemShimmerSectionFeedBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShimmerSectionFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShimmerSectionFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is built with parent only for its layout params and left unattached; it joins
    // parent through addView below when attachToParent is true, which fails if parent is null.
    View root = inflater.inflate(R.layout.item_shimmer_section_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShimmerSectionFeedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemShimmerSectionFeedBinding((NestedScrollView) rootView);
  }
}

/*
 * Wraps the NestedScrollView root of the item_shimmer_article layout in a ViewBinding that exposes
 * no child views. The layout comes in through either inflate overload, both ending in bind, or as
 * an existing view handed straight to bind. getRoot then returns that same view.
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

public final class ItemShimmerArticleBinding implements ViewBinding {
  @NonNull
  public final androidx.core.widget.NestedScrollView rootView;

  public ItemShimmerArticleBinding(@NonNull androidx.core.widget.NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShimmerArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShimmerArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false keeps the view
    // detached so attaching happens below only on request; with attachToParent true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.item_shimmer_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShimmerArticleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemShimmerArticleBinding((androidx.core.widget.NestedScrollView) rootView);
  }
}

/*
 * Binds the item_shimmer layout: a ConstraintLayout root holding two ImageViews and four plain
 * Views, each kept in a final field. The inflate methods build the layout and pass it to bind,
 * which looks up every child by ID before any binding exists, so a returned binding has all six
 * children. When a lookup fails, bind stops at that child and throws a NullPointerException naming
 * its resource instead of returning a partial binding.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.appbt.R;

public final class ItemShimmerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * BookmarkView and ShareView are the only typed children; the other four are held as plain View,
   * so only View methods reach them without a cast.
   */
  @NonNull
  public final ImageView BookmarkView;

  @NonNull
  public final ImageView ShareView;

  @NonNull
  public final View bodyView;

  @NonNull
  public final View dateView;

  @NonNull
  public final View subBodyView;

  @NonNull
  public final View titleView;

  /**
   * Stores the given views as they are, with no null checks of its own; the non-null guarantee
   * comes from bind.
   */
  public ItemShimmerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView BookmarkView,
      @NonNull ImageView ShareView, @NonNull View bodyView, @NonNull View dateView,
      @NonNull View subBodyView, @NonNull View titleView) {
    this.rootView = rootView;
    this.BookmarkView = BookmarkView;
    this.ShareView = ShareView;
    this.bodyView = bodyView;
    this.dateView = dateView;
    this.subBodyView = subBodyView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached from parent even when attachToParent is true; the addView below does the
    // attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShimmerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.BookmarkView;
      ImageView BookmarkView = ViewBindings.findChildViewById(rootView, id);
      if (BookmarkView == null) {
        break missingId;
      }

      id = R.id.ShareView;
      ImageView ShareView = ViewBindings.findChildViewById(rootView, id);
      if (ShareView == null) {
        break missingId;
      }

      id = R.id.bodyView;
      View bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.dateView;
      View dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.subBodyView;
      View subBodyView = ViewBindings.findChildViewById(rootView, id);
      if (subBodyView == null) {
        break missingId;
      }

      id = R.id.titleView;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ItemShimmerBinding((ConstraintLayout) rootView, BookmarkView, ShareView, bodyView,
          dateView, subBodyView, titleView);
    }
    // getResourceName turns the numeric ID left in id into its resource name for the message; with
    // dateView and titleView both missing, id still holds R.id.dateView, so only the first miss in
    // lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

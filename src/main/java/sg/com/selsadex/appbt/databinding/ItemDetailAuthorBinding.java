/*
 * Gives typed access to the author block of a detail layout: a LinearLayout root holding three
 * text views, one image view and a ConstraintLayout, each found by ID. Both inflate overloads
 * build the view tree and end in bind, and a caller that already has the tree can call bind
 * directly. bind resolves every child before it calls the constructor, so a returned instance has
 * all six fields set, and because the fields are final they stay tied to that one tree.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.appbt.R;

public final class ItemDetailAuthorBinding implements ViewBinding {
  /**
   * The root of the bound layout; bind casts the view it receives to LinearLayout, so a root of
   * any other class throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView articleAuthor;

  @NonNull
  public final AppCompatTextView authorDepartment;

  @NonNull
  public final AppCompatImageView authorImage;

  @NonNull
  public final ConstraintLayout authorLayout;

  @NonNull
  public final AppCompatTextView authorPosition;

  /**
   * Public, so a caller can also assemble an instance from views it already holds, without the ID
   * checks that bind performs.
   */
  public ItemDetailAuthorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView articleAuthor, @NonNull AppCompatTextView authorDepartment,
      @NonNull AppCompatImageView authorImage, @NonNull ConstraintLayout authorLayout,
      @NonNull AppCompatTextView authorPosition) {
    this.rootView = rootView;
    this.articleAuthor = articleAuthor;
    this.authorDepartment = authorDepartment;
    this.authorImage = authorImage;
    this.authorLayout = authorLayout;
    this.authorPosition = authorPosition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root that was given to the constructor; the ViewBinding interface exposes
    // it through this method.
    return rootView;
  }

  @NonNull
  public static ItemDetailAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root comes back unattached, and its layout_ attributes get no parent
    // to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so inflate returns the layout root
    // that bind needs rather than the parent. The parent only supplies LayoutParams, and attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.item_detail_author, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailAuthorBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.articleAuthor;
      AppCompatTextView articleAuthor = ViewBindings.findChildViewById(rootView, id);
      if (articleAuthor == null) {
        break missingId;
      }

      id = R.id.authorDepartment;
      AppCompatTextView authorDepartment = ViewBindings.findChildViewById(rootView, id);
      if (authorDepartment == null) {
        break missingId;
      }

      id = R.id.authorImage;
      AppCompatImageView authorImage = ViewBindings.findChildViewById(rootView, id);
      if (authorImage == null) {
        break missingId;
      }

      id = R.id.authorLayout;
      ConstraintLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.authorPosition;
      AppCompatTextView authorPosition = ViewBindings.findChildViewById(rootView, id);
      if (authorPosition == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded.
      return new ItemDetailAuthorBinding((LinearLayout) rootView, articleAuthor, authorDepartment,
          authorImage, authorLayout, authorPosition);
    }
    // id still holds the constant set just before the failed lookup. For example, if only the
    // image is absent, id is R.id.authorImage, and getResourceName turns it into a readable
    // package:id/authorImage name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

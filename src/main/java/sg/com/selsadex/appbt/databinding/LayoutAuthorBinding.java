/*
 * Binds the layout_author layout, whose root is a FlexboxLayout from the flexbox library holding
 * two AppCompatTextView children, textBy and articleAuthor. inflate builds the layout and passes
 * it to bind, which finds articleAuthor first and textBy second and only then constructs the
 * binding. The fields are final, so the binding keeps those views for its lifetime.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import sg.com.selsadex.appbt.R;

public final class LayoutAuthorBinding implements ViewBinding {
  @NonNull
  public final FlexboxLayout rootView;

  @NonNull
  public final AppCompatTextView articleAuthor;

  @NonNull
  public final AppCompatTextView textBy;

  public LayoutAuthorBinding(@NonNull FlexboxLayout rootView,
      @NonNull AppCompatTextView articleAuthor, @NonNull AppCompatTextView textBy) {
    this.rootView = rootView;
    this.articleAuthor = articleAuthor;
    this.textBy = textBy;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while parent still supplies layout params; the
    // explicit addView below attaches only when asked and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAuthorBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.articleAuthor;
      AppCompatTextView articleAuthor = ViewBindings.findChildViewById(rootView, id);
      if (articleAuthor == null) {
        break missingId;
      }

      id = R.id.textBy;
      AppCompatTextView textBy = ViewBindings.findChildViewById(rootView, id);
      if (textBy == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a FlexboxLayout throws
      // ClassCastException even when both children exist.
      return new LayoutAuthorBinding((FlexboxLayout) rootView, articleAuthor, textBy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the bookmark section item: a ConstraintLayout root with an AppCompatImageView and a
 * GambitTextView title. Each inflate overload inflates the layout detached, attaches it to a
 * parent if asked, and then calls bind. bind checks the image and then the title by ID, building
 * the binding when both are found or throwing with the missing ID's resource name.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

import sg.com.selsadex.android.card.views.components.GambitTextView;

public final class ItemSectionsBookmarkBinding implements ViewBinding {
  /**
   * bind casts the root it receives to ConstraintLayout, so a root of another class throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final GambitTextView textViewTitle;

  /**
   * Public, so existing views can be wrapped directly, bypassing bind's checks.
   */
  public ItemSectionsBookmarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull GambitTextView textViewTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionsBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false return the root unattached, with no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionsBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root for bind; a given parent only shapes the
    // LayoutParams.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.item_sections_bookmark, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionsBookmarkBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      // The IDs here come from com.tortalin.st.R, while the layout comes from sg.com.selsadex.appbt.R. A
      // view of the wrong class under either ID throws ClassCastException.
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      GambitTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only after both children were found.
      return new ItemSectionsBookmarkBinding((ConstraintLayout) rootView, imageView, textViewTitle);
    }
    // For example, a layout with the image but no title leaves id at the textViewTitle constant,
    // and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

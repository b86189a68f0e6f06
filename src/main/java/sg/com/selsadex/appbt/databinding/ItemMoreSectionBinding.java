/*
 * Binds a section card layout: a CardView root with collapse, expand and icon image views and a
 * section-name text view. inflate loads the layout detached, attaches it if asked, then calls
 * bind. bind checks the four IDs in a fixed order (collapse, expand, icon, name) and builds the
 * binding only when every one is found. The binding holds both the collapse and expand views and
 * sets no visibility on either.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

import sg.com.selsadex.android.card.views.components.GambitImageView;
import sg.com.selsadex.android.card.views.components.GambitTextView;

public final class ItemMoreSectionBinding implements ViewBinding {
  /**
   * bind casts the root to CardView, so this layout's root element must be a CardView or a
   * subclass.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final GambitImageView imageViewCollapse;

  @NonNull
  public final GambitImageView imageViewExpand;

  @NonNull
  public final GambitImageView imageViewIcon;

  /**
   * Must be a GambitTextView or a subclass under this ID, or bind throws ClassCastException.
   */
  @NonNull
  public final GambitTextView txtViewSectionName;

  /**
   * Public, so views already in hand can be wrapped directly, without bind's lookups.
   */
  public ItemMoreSectionBinding(@NonNull CardView rootView,
      @NonNull GambitImageView imageViewCollapse, @NonNull GambitImageView imageViewExpand,
      @NonNull GambitImageView imageViewIcon, @NonNull GambitTextView txtViewSectionName) {
    this.rootView = rootView;
    this.imageViewCollapse = imageViewCollapse;
    this.imageViewExpand = imageViewExpand;
    this.imageViewIcon = imageViewIcon;
    this.txtViewSectionName = txtViewSectionName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent returns the root detached, with no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root for bind; a supplied parent only provides
    // LayoutParams.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.item_more_section, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreSectionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.imageViewCollapse;
      GambitImageView imageViewCollapse = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCollapse == null) {
        break missingId;
      }

      id = R.id.imageViewExpand;
      GambitImageView imageViewExpand = ViewBindings.findChildViewById(rootView, id);
      if (imageViewExpand == null) {
        break missingId;
      }

      id = R.id.imageViewIcon;
      GambitImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.txtViewSectionName;
      GambitTextView txtViewSectionName = ViewBindings.findChildViewById(rootView, id);
      if (txtViewSectionName == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new ItemMoreSectionBinding((CardView) rootView, imageViewCollapse, imageViewExpand,
          imageViewIcon, txtViewSectionName);
    }
    // Only the first failure is reported. For example, if both the expand and name views are
    // absent, id holds the imageViewExpand constant, since the lookups stopped there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

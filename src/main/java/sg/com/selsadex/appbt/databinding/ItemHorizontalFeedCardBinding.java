/*
 * Inflates or binds the horizontal feed card item and exposes its root and its card view through
 * final fields. Both inflate overloads lead into bind. bind finds the single child by ID and
 * throws NullPointerException naming it when it is absent.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.android.card.views.ZbHorizontalImageCardView;
import sg.com.selsadex.appbt.R;

/**
 * Wraps the item_horizontal_feed_card layout, a LinearLayout holding a single
 * ZbHorizontalImageCardView.
 */
public final class ItemHorizontalFeedCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Set only by the constructor; bind passes in the view it found under the cardImage ID.
   */
  @NonNull
  public final ZbHorizontalImageCardView cardImage;

  /**
   * Public, so an instance can also be built directly from existing views, with no ID lookup.
   */
  public ItemHorizontalFeedCardBinding(@NonNull LinearLayout rootView,
      @NonNull ZbHorizontalImageCardView cardImage) {
    this.rootView = rootView;
    this.cardImage = cardImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHorizontalFeedCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false return the root detached, with no LayoutParams derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHorizontalFeedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root instead of the parent, which bind
    // needs; attaching follows if requested.
    View root = inflater.inflate(R.layout.item_horizontal_feed_card, parent, false);
    // When true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHorizontalFeedCardBinding bind(@NonNull View rootView) {
    // Looks up the required child; a missing ID is reported.
    int id;
    missingId: {
      id = R.id.cardImage;
      ZbHorizontalImageCardView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, or earlier if the cardImage
      // view is not a ZbHorizontalImageCardView.
      return new ItemHorizontalFeedCardBinding((LinearLayout) rootView, cardImage);
    }
    // id can only hold the cardImage constant here, since that is the only ID this method checks,
    // so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

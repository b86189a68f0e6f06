/*
 * Binds the section title layout's arrow image and title text to typed fields. inflate merges the
 * layout's children into a required parent and binds that parent, so the parent becomes the root.
 * bind on its own works on any view already holding both children, and throws naming the first one
 * that is absent.
 */
package sg.com.selsadex.android.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.android.card.R;
import sg.com.selsadex.android.card.views.components.GambitImageView;
import sg.com.selsadex.android.card.views.components.GambitTextView;

public final class GambitCardSectionTitleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final GambitImageView arrowRight;

  @NonNull
  public final GambitTextView txtTitle;

  public GambitCardSectionTitleBinding(@NonNull View rootView,
      @NonNull GambitImageView arrowRight, @NonNull GambitTextView txtTitle) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GambitCardSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected up front because the children are attached straight into parent, and the
    // parent is then what gets bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The returned view is ignored, since with a non-null root it is that same parent.
    inflater.inflate(R.layout.gambit_card_section_title, parent);
    return bind(parent);
  }

  @NonNull
  public static GambitCardSectionTitleBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the missing ID is reported.
    int id;
    // If arrowRight is found but txtTitle is not, the break leaves id at R.id.txtTitle and the
    // message names that resource.
    missingId: {
      id = R.id.arrowRight;
      GambitImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GambitTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new GambitCardSectionTitleBinding(rootView, arrowRight, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

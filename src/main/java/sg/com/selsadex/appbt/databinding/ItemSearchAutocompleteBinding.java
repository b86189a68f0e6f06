/*
 * Binds the search autocomplete item: a ConstraintLayout root holding an image button and a text
 * view. Both inflate overloads inflate the layout unattached, add it to a parent if asked, and
 * pass the root to bind. bind looks up the button first and then the text view, building the
 * binding or throwing with the first missing ID.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

public final class ItemSearchAutocompleteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnSearch;

  /**
   * bind stores whatever view carries the inputSearch ID, so it must be an AppCompatTextView or a
   * subclass, or ClassCastException is thrown.
   */
  @NonNull
  public final AppCompatTextView inputSearch;

  /**
   * Public, so an instance can be assembled from existing views without bind's lookups.
   */
  public ItemSearchAutocompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnSearch, @NonNull AppCompatTextView inputSearch) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.inputSearch = inputSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false return the root detached, without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root rather than the parent.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.item_search_autocomplete, parent, false);
    // When true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchAutocompleteBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.btnSearch;
      AppCompatImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      // Unlike btnSearch, which uses the imported com.tortalin.st.R, this ID comes from
      // sg.com.selsadex.appbt.R. The layout's view must carry this exact constant.
      id = sg.com.selsadex.appbt.R.id.inputSearch;
      AppCompatTextView inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast requires a ConstraintLayout root.
      return new ItemSearchAutocompleteBinding((ConstraintLayout) rootView, btnSearch, inputSearch);
    }
    // For example, if only the text view is absent, id holds the inputSearch constant from this
    // package's R, and the message shows that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

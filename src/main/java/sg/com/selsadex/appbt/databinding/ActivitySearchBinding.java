/*
 * Inflates or wraps activity_search and holds its views. bind looks up each required view under
 * the root and throws on the first one missing, so every field of a built binding is non-null.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.appbt.R;

/**
 * Binds activity_search: the search bar, the autocomplete list and (by id only) the search
 * screen's nav host, R.id.container.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final AppCompatImageButton btnCancel;

  @NonNull
  public final AppCompatImageButton btnSearch;

  @NonNull
  public final AppCompatEditText inputSearch;

  @NonNull
  public final RecyclerView listAutoCompleteResults;

  @NonNull
  public final LinearLayout searchBarRoot;

  /**
   * Private: only bind calls it, after all six lookups succeed.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageButton btnBack,
      @NonNull AppCompatImageButton btnCancel, @NonNull AppCompatImageButton btnSearch,
      @NonNull AppCompatEditText inputSearch, @NonNull RecyclerView listAutoCompleteResults,
      @NonNull LinearLayout searchBarRoot) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnSearch = btnSearch;
    this.inputSearch = inputSearch;
    this.listAutoCompleteResults = listAutoCompleteResults;
    this.searchBarRoot = searchBarRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates against the parent without attaching, so the parent's layout params apply, then adds
   * the root itself when attachToParent is true. Passing attachToParent true with a null parent
   * throws NullPointerException.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, when one fails, it names the view that was missing.
    int id;
    // Any failed lookup breaks out of this block to the throw below; the block never ends normally
    // because its last step returns.
    missingId: {
      id = R.id.btnBack;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }
      id = R.id.btnCancel;
      AppCompatImageButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }
      id = R.id.btnSearch;
      AppCompatImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }
      id = R.id.inputSearch;
      AppCompatEditText inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
        break missingId;
      }
      id = R.id.listAutoCompleteResults;
      RecyclerView listAutoCompleteResults = ViewBindings.findChildViewById(rootView, id);
      if (listAutoCompleteResults == null) {
        break missingId;
      }
      id = R.id.searchBarRoot;
      LinearLayout searchBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (searchBarRoot == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so a layout whose root is another view type fails here
      // with ClassCastException.
      return new ActivitySearchBinding((LinearLayout) rootView, btnBack, btnCancel, btnSearch,
          inputSearch, listAutoCompleteResults, searchBarRoot);
    }
    // The message carries the full resource name: when btnBack is found but btnCancel is not, it
    // is "Missing required view with ID: " followed by the package, ":id/" and "btnCancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

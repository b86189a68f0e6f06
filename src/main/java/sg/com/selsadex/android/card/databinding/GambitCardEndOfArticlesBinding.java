/*
 * Binds the gambit_card_end_of_articles layout, whose one required child is a title text view, to
 * typed access. Unlike the other card bindings, inflate adds the layout directly into a parent the
 * caller supplies and then binds the parent itself, so getRoot returns that parent.
 */
package sg.com.selsadex.android.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.android.card.R;
import sg.com.selsadex.android.card.views.components.GambitTextView;

public final class GambitCardEndOfArticlesBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final GambitTextView txtTitle;

  public GambitCardEndOfArticlesBinding(@NonNull View rootView,
      @NonNull GambitTextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GambitCardEndOfArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail here with a clear message, not later inside the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
    // parent.
    inflater.inflate(R.layout.gambit_card_end_of_articles, parent);
    return bind(parent);
  }

  @NonNull
  public static GambitCardEndOfArticlesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtTitle;
      GambitTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new GambitCardEndOfArticlesBinding(rootView, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

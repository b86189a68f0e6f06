/*
 * Inflates the outbrain_header layout straight into a caller-supplied parent and exposes its one
 * required text view. inflate adds the layout's views to parent and then binds parent itself, so
 * the binding's root is the parent and not a new view. bind can also be called on any root that
 * already contains txtTitle.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

import sg.com.selsadex.android.card.views.components.GambitTextView;

public final class OutbrainHeaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final GambitTextView txtTitle;

  public OutbrainHeaderBinding(@NonNull View rootView, @NonNull GambitTextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OutbrainHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent makes the inflater attach the layout's views to it and return parent, which
    // is why bind receives parent rather than a new child.
    inflater.inflate(sg.com.selsadex.appbt.R.layout.outbrain_header, parent);
    return bind(parent);
  }

  @NonNull
  public static OutbrainHeaderBinding bind(@NonNull View rootView) {
    // A missing required view breaks out and reports its resource name.
    int id;
    missingId: {
      id = R.id.txtTitle;
      GambitTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new OutbrainHeaderBinding(rootView, txtTitle);
    }
    // getResourceName turns the failed id into its full "package:type/name" form, so the message
    // shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

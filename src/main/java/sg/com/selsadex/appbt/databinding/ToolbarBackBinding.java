/*
 * Binds the toolbar_back layout, whose root is a Toolbar holding a back button and a title text
 * view. The layout ID and the two view IDs come from three different R classes. If a view in the
 * layout carries an ID from another R class, its lookup returns null and bind throws. bind
 * requires both child views and also exposes the root Toolbar under a second field, toolbar.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

import sg.com.selsadex.android.card.views.components.GambitTextView;

public final class ToolbarBackBinding implements ViewBinding {
  @NonNull
  public final Toolbar rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final GambitTextView title;

  /**
   * Same Toolbar instance as rootView.
   */
  @NonNull
  public final Toolbar toolbar;

  public ToolbarBackBinding(@NonNull Toolbar rootView, @NonNull AppCompatImageButton btnBack,
      @NonNull GambitTextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout ID comes from sg.com.selsadex.appbt.R, while the view IDs below come from other R
    // classes.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.toolbar_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBackBinding bind(@NonNull View rootView) {
    // A missing required view breaks out and reports its resource name.
    int id;
    missingId: {
      // btnBack is checked before title, so when both are absent the message names btnBack.
      id = R.id.btnBack;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // title's ID comes from sg.com.selsadex.R, not from the imported com.tortalin.st.R that btnBack
      // uses.
      id = sg.com.selsadex.R.id.title;
      GambitTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById looks only among the
      // root's children. A root that is not a Toolbar throws ClassCastException here.
      Toolbar toolbar = (Toolbar) rootView;

      return new ToolbarBackBinding((Toolbar) rootView, btnBack, title, toolbar);
    }
    // id was set just before the failed lookup, so the reported name is either btnBack's or
    // title's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

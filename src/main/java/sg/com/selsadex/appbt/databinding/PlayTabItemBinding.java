/*
 * Binds the play_tab_item layout: a ConstraintLayout root with one required TextView. The layout
 * can be inflated with or without a parent. Both inflate overloads end in bind, which throws a
 * NullPointerException naming tabSectionTextView if that view is absent.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.appbt.R;

public final class PlayTabItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tabSectionTextView;

  public PlayTabItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tabSectionTextView) {
    this.rootView = rootView;
    this.tabSectionTextView = tabSectionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and then added with addView, so the returned
    // root is the new item even when it goes into parent.
    View root = inflater.inflate(R.layout.play_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayTabItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out and reports its resource name.
    int id;
    missingId: {
      id = R.id.tabSectionTextView;
      TextView tabSectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (tabSectionTextView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so binding a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new PlayTabItemBinding((ConstraintLayout) rootView, tabSectionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

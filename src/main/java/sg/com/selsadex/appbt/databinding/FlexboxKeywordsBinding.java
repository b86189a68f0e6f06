/*
 * Binds a small layout that holds one keyword text view under a ConstraintLayout root. inflate
 * builds the view and defers to bind. bind finds the keyword by ID and throws NullPointerException
 * with its resource name if the view is missing.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

public final class FlexboxKeywordsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView keyword;

  public FlexboxKeywordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView keyword) {
    this.rootView = rootView;
    this.keyword = keyword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlexboxKeywordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlexboxKeywordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind needs; a true
    // attachToParent then adds it through addView, which needs a non-null parent.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.flexbox_keywords, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlexboxKeywordsBinding bind(@NonNull View rootView) {
    // The labeled block sends the single failed lookup to one shared error path, with id holding
    // the ID that was searched.
    int id;
    missingId: {
      id = R.id.keyword;
      AppCompatTextView keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so a layout with another root type
      // throws ClassCastException here.
      return new FlexboxKeywordsBinding((ConstraintLayout) rootView, keyword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

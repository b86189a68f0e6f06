package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.appbt.R;

/**
 * Binds layout_refresh_updated_time: the banner telling when a feed was last refreshed.
 */
public final class LayoutRefreshUpdatedTimeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView updatedTime;

  public LayoutRefreshUpdatedTimeBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView updatedTime) {
    this.rootView = rootView;
    this.updatedTime = updatedTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRefreshUpdatedTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_refresh_updated_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRefreshUpdatedTimeBinding bind(@NonNull View rootView) {
    int id = R.id.updatedTime;
    AppCompatTextView updatedTime = ViewBindings.findChildViewById(rootView, id);
    if (updatedTime == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new LayoutRefreshUpdatedTimeBinding((LinearLayout) rootView, updatedTime);
  }
}

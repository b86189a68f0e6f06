/*
 * Binds the layout_empty_media_controller layout, whose root view is itself a
 * BrightcoveControlBar, so no child lookups are needed. Both inflate overloads funnel into bind,
 * which only casts the root. As a result, rootView and brightcoveControlBar always refer to the
 * same object.
 */
package sg.com.selsadex.android.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brightcove.player.mediacontroller.BrightcoveControlBar;

import sg.com.selsadex.android.card.R;

public final class LayoutEmptyMediaControllerBinding implements ViewBinding {
  @NonNull
  public final BrightcoveControlBar rootView;

  @NonNull
  public final BrightcoveControlBar brightcoveControlBar;

  public LayoutEmptyMediaControllerBinding(@NonNull BrightcoveControlBar rootView,
      @NonNull BrightcoveControlBar brightcoveControlBar) {
    this.rootView = rootView;
    this.brightcoveControlBar = brightcoveControlBar;
  }

  @Override
  @NonNull
  public BrightcoveControlBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyMediaControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params;
    // attaching is done by hand below, and attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.layout_empty_media_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyMediaControllerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a BrightcoveControlBar.
    BrightcoveControlBar brightcoveControlBar = (BrightcoveControlBar) rootView;

    return new LayoutEmptyMediaControllerBinding((BrightcoveControlBar) rootView,
        brightcoveControlBar);
  }
}

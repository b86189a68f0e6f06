/*
 * Inflates layout_article_tts_speed or wraps a view already inflated from it; building the binding
 * checks nothing but that the root is a LinearLayout.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;

/**
 * Binds layout_article_tts_speed (the listen-aloud speed control of the article screen). No code looks up a view inside it, so it binds only its root.
 */
public final class LayoutArticleTtsSpeedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  private LayoutArticleTtsSpeedBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the XML root's layout_ attributes
   * are then dropped, as LayoutInflater does without a parent.
   */
  @NonNull
  public static LayoutArticleTtsSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArticleTtsSpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and adding to it is done separately, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.layout_article_tts_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArticleTtsSpeedBinding bind(@NonNull View rootView) {
    return new LayoutArticleTtsSpeedBinding((LinearLayout) rootView);
  }
}

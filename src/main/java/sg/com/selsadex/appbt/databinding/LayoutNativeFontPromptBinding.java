/*
 * Binds the font prompt layout, whose ConstraintLayout root must contain a seek bar and the
 * LinearLayout around it. The inflate overloads build the tree and call bind, which looks up both
 * children by id and throws a NullPointerException naming the first one missing; otherwise it
 * returns an object holding all three views.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

public final class LayoutNativeFontPromptBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final LinearLayout seekBarLayout;

  public LayoutNativeFontPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatSeekBar seekBar, @NonNull LinearLayout seekBarLayout) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.seekBarLayout = seekBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNativeFontPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeFontPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.layout_native_font_prompt, parent, false);
    // addView needs a non-null parent whenever attachToParent is true; inflation above passed
    // false, so the inflated root rather than the parent reaches bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeFontPromptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // seekBar is checked first, so when both views are absent the error message names seekBar's
      // id.
      id = R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekBarLayout;
      LinearLayout seekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLayout == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast throws ClassCastException if the root
      // given to bind is not a ConstraintLayout.
      return new LayoutNativeFontPromptBinding((ConstraintLayout) rootView, seekBar, seekBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of the item_settings_speech_speed layout: a LinearLayout root with an
 * AppCompatSeekBar and a LinearLayout around it. inflate builds the view tree and passes it to
 * bind. bind looks up the seek bar and then its layout, and builds the holder only if both exist;
 * otherwise it throws naming the first absent id.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalin.st.R;

public final class ItemSettingsSpeechSpeedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final LinearLayout seekBarLayout;

  public ItemSettingsSpeechSpeedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSeekBar seekBar, @NonNull LinearLayout seekBarLayout) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.seekBarLayout = seekBarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsSpeechSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsSpeechSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params while attach stays false, so the addView below is the one
    // attach; it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(sg.com.selsadex.appbt.R.layout.item_settings_speech_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsSpeechSpeedBinding bind(@NonNull View rootView) {
    int id;
    // The seek bar is checked first, so if both children are absent the exception names seekBar;
    // if only seekBarLayout is absent, id holds R.id.seekBarLayout and that is reported.
    missingId: {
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

      // Unlike most of these layouts, the root must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new ItemSettingsSpeechSpeedBinding((LinearLayout) rootView, seekBar, seekBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of the item_settings_appearance layout: a LinearLayout root with two
 * SwitchCompat toggles, a seek bar and its layout, two GambitTextViews, and a WebView preview
 * inside a preview layout. Both inflate overloads end in bind, which looks up all eight children
 * in a fixed order. It then either builds the holder or throws, naming the first id it could not
 * find.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.android.card.views.components.GambitTextView;
import sg.com.selsadex.appbt.R;

public final class ItemSettingsAppearanceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat autoPlayBtn;

  @NonNull
  public final LinearLayout previewLayout;

  /**
   * seekBar and seekBarLayout are looked up separately by their own ids, so the layout reference
   * is not derived from the seek bar's parent.
   */
  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final LinearLayout seekBarLayout;

  @NonNull
  public final SwitchCompat switchBtn;

  @NonNull
  public final GambitTextView textView;

  /**
   * txtPreview is typed as a WebView, so its content is set through WebView loading calls, not
   * through a text setter.
   */
  @NonNull
  public final WebView txtPreview;

  @NonNull
  public final GambitTextView videoTextView;

  public ItemSettingsAppearanceBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat autoPlayBtn, @NonNull LinearLayout previewLayout,
      @NonNull AppCompatSeekBar seekBar, @NonNull LinearLayout seekBarLayout,
      @NonNull SwitchCompat switchBtn, @NonNull GambitTextView textView,
      @NonNull WebView txtPreview, @NonNull GambitTextView videoTextView) {
    this.rootView = rootView;
    this.autoPlayBtn = autoPlayBtn;
    this.previewLayout = previewLayout;
    this.seekBar = seekBar;
    this.seekBarLayout = seekBarLayout;
    this.switchBtn = switchBtn;
    this.textView = textView;
    this.txtPreview = txtPreview;
    this.videoTextView = videoTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsAppearanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root gets no layout params from a container and is not attached, so the
    // caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; when attachToParent is true, the addView below
    // attaches the root, and a null parent then throws.
    View root = inflater.inflate(R.layout.item_settings_appearance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsAppearanceBinding bind(@NonNull View rootView) {
    int id;
    // Ids come from both sg.com.selsadex.appbt.R and com.tortalin.st.R. Each lookup succeeds only if that
    // constant equals the id used in the inflated layout. The first failure leaves its id in id,
    // and the error reports that one only.
    missingId: {
      // The order of checks decides which id is reported: if both autoPlayBtn and videoTextView
      // are absent, autoPlayBtn is checked first and is the one named.
      id = R.id.autoPlayBtn;
      SwitchCompat autoPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (autoPlayBtn == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.previewLayout;
      LinearLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.seekBarLayout;
      LinearLayout seekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLayout == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.switchBtn;
      SwitchCompat switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.textView;
      GambitTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.txtPreview;
      WebView txtPreview = ViewBindings.findChildViewById(rootView, id);
      if (txtPreview == null) {
        break missingId;
      }

      id = R.id.videoTextView;
      GambitTextView videoTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even after all
      // eight children were found.
      return new ItemSettingsAppearanceBinding((LinearLayout) rootView, autoPlayBtn, previewLayout,
          seekBar, seekBarLayout, switchBtn, textView, txtPreview, videoTextView);
    }
    // getResourceName turns the int id into a readable resource name; if the id is unknown to
    // these resources it throws Resources.NotFoundException instead of the NullPointerException
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

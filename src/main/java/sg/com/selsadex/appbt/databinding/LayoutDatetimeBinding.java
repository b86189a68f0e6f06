/*
 * Binds the layout_datetime layout: a ConstraintLayout root with three AppCompatImageButtons, a
 * Barrier, a divider View, an AppCompatImageView, two timestamp text views, a nested
 * ConstraintLayout wrapper and a font prompt. inflate builds the layout and hands it to bind,
 * which looks up the ten children in a fixed order and returns a binding only when all are
 * present. The font prompt is kept as a LayoutNativeFontPromptBinding rather than a view. A
 * missing child stops bind with a NullPointerException naming its resource.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.appbt.R;

public final class LayoutDatetimeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper, but it is bound like the other children, so the layout
   * must give it the btnBarrier ID or bind fails.
   */
  @NonNull
  public final Barrier btnBarrier;

  @NonNull
  public final AppCompatImageButton btnBookmark;

  @NonNull
  public final AppCompatImageButton btnFontSize;

  @NonNull
  public final AppCompatImageButton btnSpeech;

  @NonNull
  public final View divider;

  /**
   * Holds a binding rather than a View; the prompt's root and children are reached through this
   * object.
   */
  @NonNull
  public final LayoutNativeFontPromptBinding fontAppearancePrompt;

  @NonNull
  public final AppCompatImageView iconDropdown;

  @NonNull
  public final AppCompatTextView publishedTimestamp;

  @NonNull
  public final ConstraintLayout publishedTimestampWrapper;

  @NonNull
  public final AppCompatTextView updatedTimestamp;

  /**
   * Takes eleven arguments in the same order as the fields and stores them unchecked; bind is the
   * path that guarantees they are non-null.
   */
  public LayoutDatetimeBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier btnBarrier,
      @NonNull AppCompatImageButton btnBookmark, @NonNull AppCompatImageButton btnFontSize,
      @NonNull AppCompatImageButton btnSpeech, @NonNull View divider,
      @NonNull LayoutNativeFontPromptBinding fontAppearancePrompt,
      @NonNull AppCompatImageView iconDropdown, @NonNull AppCompatTextView publishedTimestamp,
      @NonNull ConstraintLayout publishedTimestampWrapper,
      @NonNull AppCompatTextView updatedTimestamp) {
    this.rootView = rootView;
    this.btnBarrier = btnBarrier;
    this.btnBookmark = btnBookmark;
    this.btnFontSize = btnFontSize;
    this.btnSpeech = btnSpeech;
    this.divider = divider;
    this.fontAppearancePrompt = fontAppearancePrompt;
    this.iconDropdown = iconDropdown;
    this.publishedTimestamp = publishedTimestamp;
    this.publishedTimestampWrapper = publishedTimestampWrapper;
    this.updatedTimestamp = updatedTimestamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDatetimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDatetimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; attachToParent true needs a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.layout_datetime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDatetimeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.btnBarrier;
      Barrier btnBarrier = ViewBindings.findChildViewById(rootView, id);
      if (btnBarrier == null) {
        break missingId;
      }

      id = R.id.btnBookmark;
      AppCompatImageButton btnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnBookmark == null) {
        break missingId;
      }

      id = R.id.btnFontSize;
      AppCompatImageButton btnFontSize = ViewBindings.findChildViewById(rootView, id);
      if (btnFontSize == null) {
        break missingId;
      }

      id = R.id.btnSpeech;
      AppCompatImageButton btnSpeech = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeech == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fontAppearancePrompt;
      // Found as a plain View first so that a missing prompt is reported here with its own ID,
      // like any other child.
      View fontAppearancePrompt = ViewBindings.findChildViewById(rootView, id);
      if (fontAppearancePrompt == null) {
        break missingId;
      }
      // Wraps the found view in its own binding before the remaining lookups; the call is not
      // guarded, so anything LayoutNativeFontPromptBinding.bind throws leaves this method directly
      // instead of reaching the missing-ID message below.
      LayoutNativeFontPromptBinding binding_fontAppearancePrompt = LayoutNativeFontPromptBinding.bind(fontAppearancePrompt);

      id = R.id.iconDropdown;
      AppCompatImageView iconDropdown = ViewBindings.findChildViewById(rootView, id);
      if (iconDropdown == null) {
        break missingId;
      }

      id = R.id.publishedTimestamp;
      AppCompatTextView publishedTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (publishedTimestamp == null) {
        break missingId;
      }

      id = R.id.publishedTimestampWrapper;
      ConstraintLayout publishedTimestampWrapper = ViewBindings.findChildViewById(rootView, id);
      if (publishedTimestampWrapper == null) {
        break missingId;
      }

      id = R.id.updatedTimestamp;
      AppCompatTextView updatedTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (updatedTimestamp == null) {
        break missingId;
      }

      // All ten lookups succeeded; the root cast throws ClassCastException if rootView is not a
      // ConstraintLayout.
      return new LayoutDatetimeBinding((ConstraintLayout) rootView, btnBarrier, btnBookmark,
          btnFontSize, btnSpeech, divider, binding_fontAppearancePrompt, iconDropdown,
          publishedTimestamp, publishedTimestampWrapper, updatedTimestamp);
    }
    // Names the first child that failed in lookup order; for example, with iconDropdown and
    // updatedTimestamp both missing, the message names iconDropdown's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the view_autoplay_video layout, whose FrameLayout root must contain eight child views of
 * fixed widget types. Both inflate overloads create the view tree and hand it to bind. bind
 * resolves every child by id in a fixed order and builds the binding only when all eight are
 * present. If a lookup fails, bind throws a NullPointerException naming the first id not found,
 * and later ids are never checked.
 */
package sg.com.selsadex.android.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sg.com.selsadex.android.card.R;
import sg.com.selsadex.android.card.views.components.GambitImageButton;
import sg.com.selsadex.android.card.views.components.GambitImageView;
import sg.com.selsadex.android.card.views.components.GambitTextView;

/**
 * Each field is final and set once by the constructor, so a binding always reflects the views
 * found when it was built; a new view tree needs a new instance.
 */
public final class ViewAutoplayVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GambitImageButton btnMute;

  @NonNull
  public final GambitTextView btnUnmute;

  @NonNull
  public final GambitImageButton imgButtonPlay;

  @NonNull
  public final GambitImageView imgVideo;

  @NonNull
  public final FrameLayout layoutMute;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final GambitTextView txtVideoDuration;

  @NonNull
  public final FrameLayout videoFrameLayout;

  /**
   * The constructor does no checks, and NonNull annotations are not enforced at runtime, so
   * callers other than bind must pass real views themselves.
   */
  public ViewAutoplayVideoBinding(@NonNull FrameLayout rootView,
      @NonNull GambitImageButton btnMute, @NonNull GambitTextView btnUnmute,
      @NonNull GambitImageButton imgButtonPlay, @NonNull GambitImageView imgVideo,
      @NonNull FrameLayout layoutMute, @NonNull ProgressBar progressbar,
      @NonNull GambitTextView txtVideoDuration, @NonNull FrameLayout videoFrameLayout) {
    this.rootView = rootView;
    this.btnMute = btnMute;
    this.btnUnmute = btnUnmute;
    this.imgButtonPlay = imgButtonPlay;
    this.imgVideo = imgVideo;
    this.layoutMute = layoutMute;
    this.progressbar = progressbar;
    this.txtVideoDuration = txtVideoDuration;
    this.videoFrameLayout = videoFrameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutoplayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutoplayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.view_autoplay_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutoplayVideoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field declaration order: if both btnMute and progressbar were absent, the
      // message would name btnMute, because the break happens at the first failure.
      id = R.id.btnMute;
      GambitImageButton btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btnUnmute;
      GambitTextView btnUnmute = ViewBindings.findChildViewById(rootView, id);
      if (btnUnmute == null) {
        break missingId;
      }

      id = R.id.imgButtonPlay;
      GambitImageButton imgButtonPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgButtonPlay == null) {
        break missingId;
      }

      id = R.id.imgVideo;
      GambitImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.layoutMute;
      // The generic result is cast to the assigned type, so a view with this id but a different
      // class raises ClassCastException rather than the missing-view error.
      FrameLayout layoutMute = ViewBindings.findChildViewById(rootView, id);
      if (layoutMute == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.txtVideoDuration;
      GambitTextView txtVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtVideoDuration == null) {
        break missingId;
      }

      id = R.id.videoFrameLayout;
      FrameLayout videoFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoFrameLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout without a check, so a root of another type throws
      // ClassCastException here even after all children were found.
      return new ViewAutoplayVideoBinding((FrameLayout) rootView, btnMute, btnUnmute,
          imgButtonPlay, imgVideo, layoutMute, progressbar, txtVideoDuration, videoFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the collapsed podcast player layout's buttons, poster, title texts, progress bar, player
 * control view and divider lines to typed final fields. The layout is inflated straight into a
 * caller-supplied parent. bind then searches that parent for every required id in a fixed order,
 * building the binding only when all are found and otherwise throwing with the first missing id's
 * name. Because bind receives the parent, the parent becomes this binding's root view.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerControlView;

import sg.com.selsadex.appbt.R;

public final class LayoutPodcastPlayerCollapsedBinding implements ViewBinding {
  /**
   * A plain View rather than a specific container type, since bind is handed the parent passed to
   * inflate, whatever its type.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatImageButton btnConnectedDevice;

  @NonNull
  public final AppCompatImageButton btnPause;

  @NonNull
  public final AppCompatImageButton btnPlay;

  @NonNull
  public final AppCompatImageButton closeBtn;

  @NonNull
  public final AppCompatImageView imgPodcastPlayingPoster;

  @NonNull
  public final ProgressBar loadingPlayPodcast;

  @NonNull
  public final PlayerControlView playerController;

  @NonNull
  public final AppCompatTextView txtDateTime;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final View viewBottomLine;

  @NonNull
  public final View viewTopLine;

  /**
   * Stores the views exactly as bind found them, with no checks of its own.
   */
  public LayoutPodcastPlayerCollapsedBinding(@NonNull View rootView, @NonNull Barrier barrier,
      @NonNull AppCompatImageButton btnConnectedDevice, @NonNull AppCompatImageButton btnPause,
      @NonNull AppCompatImageButton btnPlay, @NonNull AppCompatImageButton closeBtn,
      @NonNull AppCompatImageView imgPodcastPlayingPoster,
      @NonNull ProgressBar loadingPlayPodcast, @NonNull PlayerControlView playerController,
      @NonNull AppCompatTextView txtDateTime, @NonNull AppCompatTextView txtTitle,
      @NonNull View viewBottomLine, @NonNull View viewTopLine) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnConnectedDevice = btnConnectedDevice;
    this.btnPause = btnPause;
    this.btnPlay = btnPlay;
    this.closeBtn = closeBtn;
    this.imgPodcastPlayingPoster = imgPodcastPlayingPoster;
    this.loadingPlayPodcast = loadingPlayPodcast;
    this.playerController = playerController;
    this.txtDateTime = txtDateTime;
    this.txtTitle = txtTitle;
    this.viewBottomLine = viewBottomLine;
    this.viewTopLine = viewTopLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parentless overload, so the layout is always inflated into the given container.
   */
  @NonNull
  public static LayoutPodcastPlayerCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the parameter name instead of letting inflate or bind run into a null
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so no separate addView is
    // needed here.
    inflater.inflate(R.layout.layout_podcast_player_collapsed, parent);
    // Binds on parent itself, so the lookups search everything under the container and getRoot
    // later returns that same container.
    return bind(parent);
  }

  @NonNull
  public static LayoutPodcastPlayerCollapsedBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a find returns null the break leaves id naming that
    // view. With btnPause absent, the message names btnPause even if later views are missing too.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnConnectedDevice;
      AppCompatImageButton btnConnectedDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectedDevice == null) {
        break missingId;
      }

      id = R.id.btnPause;
      AppCompatImageButton btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      AppCompatImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      AppCompatImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.imgPodcastPlayingPoster;
      AppCompatImageView imgPodcastPlayingPoster = ViewBindings.findChildViewById(rootView, id);
      if (imgPodcastPlayingPoster == null) {
        break missingId;
      }

      id = R.id.loadingPlayPodcast;
      ProgressBar loadingPlayPodcast = ViewBindings.findChildViewById(rootView, id);
      if (loadingPlayPodcast == null) {
        break missingId;
      }

      id = R.id.playerController;
      PlayerControlView playerController = ViewBindings.findChildViewById(rootView, id);
      if (playerController == null) {
        break missingId;
      }

      id = R.id.txtDateTime;
      AppCompatTextView txtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      // txtTitle and viewBottomLine take their ids from another package's R class, unlike the
      // other lookups here, which use this app's R class.
      id = com.tortalin.st.R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = com.tortalin.st.R.id.viewBottomLine;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      id = R.id.viewTopLine;
      View viewTopLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTopLine == null) {
        break missingId;
      }

      return new LayoutPodcastPlayerCollapsedBinding(rootView, barrier, btnConnectedDevice, btnPause,
          btnPlay, closeBtn, imgPodcastPlayingPoster, loadingPlayPodcast, playerController,
          txtDateTime, txtTitle, viewBottomLine, viewTopLine);
    }
    // Resolves the id to its resource name for a readable message. The exception is thrown before
    // any binding is built, so callers never receive a partial one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

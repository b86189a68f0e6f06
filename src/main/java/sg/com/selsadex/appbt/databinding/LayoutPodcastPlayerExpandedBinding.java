/*
 * Holds typed references to the views of the expanded podcast player layout, so callers can reach
 * them without repeated id lookups. inflate adds the layout's views straight into a
 * caller-supplied parent and then binds against that parent, so the parent itself becomes the
 * root. bind can also be called on a view that is already inflated. It looks up each id in a fixed
 * order and either returns a fully filled instance or throws, naming the first id it could not
 * find. Every field except guideline is required, and all fields are final, so an instance never
 * changes after bind builds it.
 */
package sg.com.selsadex.appbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.material.imageview.ShapeableImageView;

import sg.com.selsadex.appbt.R;

/**
 * Callers read views through the public final fields directly. The constructor only stores its
 * arguments; the presence checks happen in bind.
 */
public final class LayoutPodcastPlayerExpandedBinding implements ViewBinding {
  /**
   * Typed as plain View rather than a layout class because it is whatever view was passed to
   * inflate or bind; getRoot returns it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageButton btnConnectedDevice;

  @NonNull
  public final AppCompatImageButton btnDownload;

  @NonNull
  public final AppCompatImageButton btnForward;

  @NonNull
  public final AppCompatImageButton btnMinimize;

  @NonNull
  public final AppCompatImageButton btnPause;

  @NonNull
  public final AppCompatImageButton btnPlay;

  @NonNull
  public final AppCompatImageButton btnPlayList;

  @NonNull
  public final AppCompatImageButton btnRewind;

  @NonNull
  public final LinearLayoutCompat controlContainer;

  /**
   * The only nullable field. bind looks it up without a presence check, so it is null when the
   * bound hierarchy has no view with that id, and callers must check it before use.
   */
  @Nullable
  public final Guideline guideline;

  @NonNull
  public final ShapeableImageView imgPodcastPlayingPoster;

  @NonNull
  public final AppCompatImageButton imgQueue;

  @NonNull
  public final AppCompatImageView imgShare;

  @NonNull
  public final AppCompatImageView imgTimer;

  @NonNull
  public final LinearLayoutCompat layoutDownload;

  @NonNull
  public final ConstraintLayout layoutShare;

  @NonNull
  public final ConstraintLayout layoutTimer;

  @NonNull
  public final PlayerControlView playerController;

  /**
   * Its id is resolved through a different R class from most other fields; bind notes where.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ContentLoadingProgressBar progressDownload;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final AppCompatTextView txtCategory;

  @NonNull
  public final AppCompatTextView txtDateTime;

  @NonNull
  public final AppCompatTextView txtShare;

  @NonNull
  public final AppCompatTextView txtTimer;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Stores each argument unchanged and checks nothing. Callers that go through bind get the null
   * checks; direct callers must themselves pass non-null views for every parameter except
   * guideline.
   */
  public LayoutPodcastPlayerExpandedBinding(@NonNull View rootView,
      @NonNull AppCompatImageButton btnConnectedDevice, @NonNull AppCompatImageButton btnDownload,
      @NonNull AppCompatImageButton btnForward, @NonNull AppCompatImageButton btnMinimize,
      @NonNull AppCompatImageButton btnPause, @NonNull AppCompatImageButton btnPlay,
      @NonNull AppCompatImageButton btnPlayList, @NonNull AppCompatImageButton btnRewind,
      @NonNull LinearLayoutCompat controlContainer, @Nullable Guideline guideline,
      @NonNull ShapeableImageView imgPodcastPlayingPoster, @NonNull AppCompatImageButton imgQueue,
      @NonNull AppCompatImageView imgShare, @NonNull AppCompatImageView imgTimer,
      @NonNull LinearLayoutCompat layoutDownload, @NonNull ConstraintLayout layoutShare,
      @NonNull ConstraintLayout layoutTimer, @NonNull PlayerControlView playerController,
      @NonNull ProgressBar progressBar, @NonNull ContentLoadingProgressBar progressDownload,
      @NonNull ConstraintLayout topContainer, @NonNull AppCompatTextView txtCategory,
      @NonNull AppCompatTextView txtDateTime, @NonNull AppCompatTextView txtShare,
      @NonNull AppCompatTextView txtTimer, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnConnectedDevice = btnConnectedDevice;
    this.btnDownload = btnDownload;
    this.btnForward = btnForward;
    this.btnMinimize = btnMinimize;
    this.btnPause = btnPause;
    this.btnPlay = btnPlay;
    this.btnPlayList = btnPlayList;
    this.btnRewind = btnRewind;
    this.controlContainer = controlContainer;
    this.guideline = guideline;
    this.imgPodcastPlayingPoster = imgPodcastPlayingPoster;
    this.imgQueue = imgQueue;
    this.imgShare = imgShare;
    this.imgTimer = imgTimer;
    this.layoutDownload = layoutDownload;
    this.layoutShare = layoutShare;
    this.layoutTimer = layoutTimer;
    this.playerController = playerController;
    this.progressBar = progressBar;
    this.progressDownload = progressDownload;
    this.topContainer = topContainer;
    this.txtCategory = txtCategory;
    this.txtDateTime = txtDateTime;
    this.txtShare = txtShare;
    this.txtTimer = txtTimer;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attachToParent option: the views are always attached to parent at once, and the
   * binding then searches parent's children. Calling this twice on the same parent adds a second
   * copy of the layout's views.
   */
  @NonNull
  public static LayoutPodcastPlayerExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before any inflation, even though the
    // parameter is annotated non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored because, with a non-null root and attachment, LayoutInflater
    // returns that root, which is parent itself.
    inflater.inflate(R.layout.layout_podcast_player_expanded, parent);
    return bind(parent);
  }

  /**
   * The order of lookups matters for the error only: the first id not found is reported, and later
   * ids are not tried. For example, if both btnPlay and txtTitle were absent, the message would
   * name btnPlay's resource, because its check comes first.
   */
  @NonNull
  public static LayoutPodcastPlayerExpandedBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. It keeps that value when a break leaves the block, which is
    // how the error path knows which view was missing.
    int id;
    // Labeled block used as a single failure exit: each break skips the constructor call and falls
    // through to the throw below.
    missingId: {
      id = R.id.btnConnectedDevice;
      // findChildViewById searches rootView's descendants and returns null when none has the id.
      // Its generic result is cast to the local variable's type, so a view with the right id but a
      // different class fails with ClassCastException instead of the missing-id error.
      AppCompatImageButton btnConnectedDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectedDevice == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      AppCompatImageButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnForward;
      AppCompatImageButton btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btnMinimize;
      AppCompatImageButton btnMinimize = ViewBindings.findChildViewById(rootView, id);
      if (btnMinimize == null) {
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

      id = R.id.btnPlayList;
      AppCompatImageButton btnPlayList = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayList == null) {
        break missingId;
      }

      id = R.id.btnRewind;
      AppCompatImageButton btnRewind = ViewBindings.findChildViewById(rootView, id);
      if (btnRewind == null) {
        break missingId;
      }

      id = R.id.controlContainer;
      LinearLayoutCompat controlContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlContainer == null) {
        break missingId;
      }

      // The id is passed inline and never checked, so id keeps controlContainer's value, and a
      // missing guideline never causes a throw.
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);

      id = R.id.imgPodcastPlayingPoster;
      ShapeableImageView imgPodcastPlayingPoster = ViewBindings.findChildViewById(rootView, id);
      if (imgPodcastPlayingPoster == null) {
        break missingId;
      }

      id = R.id.imgQueue;
      AppCompatImageButton imgQueue = ViewBindings.findChildViewById(rootView, id);
      if (imgQueue == null) {
        break missingId;
      }

      id = R.id.imgShare;
      AppCompatImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.imgTimer;
      AppCompatImageView imgTimer = ViewBindings.findChildViewById(rootView, id);
      if (imgTimer == null) {
        break missingId;
      }

      id = R.id.layoutDownload;
      LinearLayoutCompat layoutDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = R.id.layoutShare;
      ConstraintLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.layoutTimer;
      ConstraintLayout layoutTimer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimer == null) {
        break missingId;
      }

      id = R.id.playerController;
      PlayerControlView playerController = ViewBindings.findChildViewById(rootView, id);
      if (playerController == null) {
        break missingId;
      }

      // This id comes from com.tortalin.st.R, not from this package's R. The view in the layout must
      // carry that id, or binding fails.
      id = com.tortalin.st.R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressDownload;
      ContentLoadingProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.topContainer;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.txtCategory;
      AppCompatTextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txtDateTime;
      AppCompatTextView txtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txtShare;
      AppCompatTextView txtShare = ViewBindings.findChildViewById(rootView, id);
      if (txtShare == null) {
        break missingId;
      }

      id = R.id.txtTimer;
      AppCompatTextView txtTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtTimer == null) {
        break missingId;
      }

      // Like progressBar, this id is resolved through com.tortalin.st.R.
      id = com.tortalin.st.R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when every required lookup returned non-null. The arguments are in the same
      // order as the constructor's parameters.
      return new LayoutPodcastPlayerExpandedBinding(rootView, btnConnectedDevice, btnDownload,
          btnForward, btnMinimize, btnPause, btnPlay, btnPlayList, btnRewind, controlContainer,
          guideline, imgPodcastPlayingPoster, imgQueue, imgShare, imgTimer, layoutDownload,
          layoutShare, layoutTimer, playerController, progressBar, progressDownload, topContainer,
          txtCategory, txtDateTime, txtShare, txtTimer, txtTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. If the
    // id is not a known resource, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so code that wants to handle binding
    // failures must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

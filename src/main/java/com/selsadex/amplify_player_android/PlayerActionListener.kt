package com.selsadex.amplify_player_android

import com.selsadex.amplify_player_android.bridge.PluginBridgeViewModel
import com.selsadex.coreplayer.AmplifyPlayerManager
import unnamed.MediaActionManager
import unnamed.PlaybackListener

/**
 * Routes host-side playback callbacks to the player manager, to the bridge ViewModel and to
 * MediaActionManager.
 */
internal class PlayerActionListener(
  private val manager: AmplifyPlayerManager,
  private val model: PluginBridgeViewModel,
  private val mediaActions: MediaActionManager,
) : PlaybackListener {
  /**
   * Progress is only stored in the model. Nothing is sent to the manager.
   */
  override fun onProgress(progress: Float) {
    model.progress = progress
  }

  override fun onPause() {
    manager.pause()
  }

  override fun onResume() {
    manager.play()
  }

  override fun onMediaItem(item: MediaItemMessage) {
    // Live radio has its own entry point. Episodes and TTS items both go through playItem.
    when (item.type) {
      MediaTypeMessage.LIVE_RADIO -> manager.playLiveRadio(item.mediaId)
      MediaTypeMessage.EPISODE -> manager.playItem(item.mediaId)
      MediaTypeMessage.TTS -> manager.playItem(item.mediaId)
    }
  }

  override fun onItems(items: List<MediaItemMessage>) {
    // Items are handed over as pending and are not played here.
    manager.setPendingItems(items)
  }

  override fun onTracks(tracks: List<MediaItemMessage>) {
    manager.setPendingTracks(tracks)
  }

  override fun onQueueState(mediaId: String, state: QueueStateMessage, description: String?) {
    mediaActions.onQueueState(mediaId, state, description)
  }

  override fun onDownloadState(mediaId: String, state: DownloadStateMessage, description: String?) {
    mediaActions.onDownloadState(mediaId, state, description)
  }
}

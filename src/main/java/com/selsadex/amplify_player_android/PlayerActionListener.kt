/*
 * Turns commands from the Flutter side into calls on the player manager, the bridge view model and
 * the media action manager. The plugin installs one instance when it attaches to an activity.
 * Incoming item lists are converted with the two extension functions below before they reach the
 * manager.
 */
package com.selsadex.amplify_player_android

import com.selsadex.amplify_player_android.bridge.PluginBridgeViewModel
import com.selsadex.coreplayer.AmplifyPlayerManager
import com.selsadex.coreplayer.MediaType
import unnamed.AmplifyMediaItem
import unnamed.MediaActionManager
import unnamed.PlaybackListener
import unnamed.RadioStation

internal class PlayerActionListener(
  private val manager: AmplifyPlayerManager,
  private val model: PluginBridgeViewModel,
  private val mediaActions: MediaActionManager,
) : PlaybackListener {
  /**
   * Progress goes only to the view model; the manager is not told to seek.
   */
  override fun onProgress(progress: Float) {
    model.setProgress(progress)
  }

  override fun onPause() {
    manager.pause()
  }

  override fun onResume() {
    manager.play()
  }

  override fun onMediaItem(item: MediaItemMessage) {
    when (item.type) {
      // Live radio is started through its own call, while episodes and TTS items both go through
      // playItem.
      MediaTypeMessage.LIVE_RADIO -> manager.playLiveRadio(item.mediaId)
      MediaTypeMessage.EPISODE -> manager.playItem(item.mediaId)
      MediaTypeMessage.TTS -> manager.playItem(item.mediaId)
    }
  }

  override fun onItems(items: List<MediaItemMessage>) {
    // Each list replaces what the manager holds as pending, after conversion to stations or
    // playlist items.
    manager.setPendingItems(items.map { it.toRadioStation() })
  }

  override fun onTracks(tracks: List<MediaItemMessage>) {
    manager.setPendingTracks(tracks.map { it.toAmplifyMediaItem() })
  }

  /**
   * Queue and download states pass through to the media action manager unchanged.
   */
  override fun onQueueState(mediaId: String, state: QueueStateMessage, description: String?) {
    mediaActions.onQueueState(mediaId, state, description)
  }

  override fun onDownloadState(mediaId: String, state: DownloadStateMessage, description: String?) {
    mediaActions.onDownloadState(mediaId, state, description)
  }
}

/** A track of the Flutter side's list as the player's playlist item. */
internal fun MediaItemMessage.toAmplifyMediaItem(): AmplifyMediaItem = AmplifyMediaItem(
  mediaId,
  streamUrl,
  title,
  subtitle.orEmpty(),
  artworkUrl,
  if (type == MediaTypeMessage.TTS) MediaType.Tts else MediaType.Podcast,
  duration,
  publishedAt?.toString(),
)

/** A live radio entry of the Flutter side's list as a station. */
internal fun MediaItemMessage.toRadioStation(): RadioStation =
  RadioStation(mediaId, title, tritonStationMount.orEmpty(), subtitle.orEmpty(), artworkUrl, null)

/*
 * Connects the Flutter host API to the native player. PlayerHostBridge declares the calls, and
 * ActivityCallbackRegistry forwards playback calls to a PlaybackListener, visibility changes to a
 * lambda and status reads to a provider. The hooks are set through the three setters and cleared
 * by dispose or by passing null. While a hook is unset, its calls do nothing and getPlayerStatus
 * returns null.
 */
package unnamed

import com.selsadex.amplify_player_android.DownloadStateMessage
import com.selsadex.amplify_player_android.MediaItemMessage
import com.selsadex.amplify_player_android.PlayerStatusEventMessage
import com.selsadex.amplify_player_android.QueueStateMessage

/** Playback callbacks from the Flutter side, handed on to the player. */
interface PlaybackListener {
    fun onProgress(progress: Float)
    fun onPause()
    fun onResume()
    fun onMediaItem(item: MediaItemMessage)
    fun onItems(items: List<MediaItemMessage>)
    fun onTracks(tracks: List<MediaItemMessage>)
    fun onQueueState(mediaId: String, state: QueueStateMessage, description: String?)
    fun onDownloadState(mediaId: String, state: DownloadStateMessage, description: String?)
}

/**
 * What the Flutter side calls on the player (the host API's methods), and the listeners the plugin
 * installs while an activity is attached.
 */
interface PlayerHostBridge {
    fun setActionListener(listener: PlaybackListener?)
    fun setVisibilityListener(listener: ((Boolean) -> Unit)?)
    fun setStatusSnapshotProvider(provider: (() -> PlayerStatusEventMessage)?)
    fun dispose()

    fun playMediaItem(item: MediaItemMessage)
    fun setItems(items: List<MediaItemMessage>)
    fun setTracks(tracks: List<MediaItemMessage>)
    fun pause()
    fun resume()
    fun updateProgress(progress: Double)
    fun updateQueueState(mediaId: String, state: QueueStateMessage, description: String?)
    fun updateDownloadState(mediaId: String, state: DownloadStateMessage, description: String?)
    fun setPlayerVisible(visible: Boolean)
    fun getPlayerStatus(): PlayerStatusEventMessage?
}

/**
 * Keeps the listeners the plugin installs and hands each Flutter call to them; calls made while no
 * activity is attached (no listener) are dropped.
 */
class ActivityCallbackRegistry : PlayerHostBridge {
    /**
     * Receives every playback call; while null, those calls are silently dropped.
     */
    private var actionListener: PlaybackListener? = null
    private var visibilityListener: ((Boolean) -> Unit)? = null
    /**
     * Invoked on each getPlayerStatus, so the status is built fresh each time rather than cached.
     */
    private var statusSnapshotProvider: (() -> PlayerStatusEventMessage)? = null

    override fun setActionListener(listener: PlaybackListener?) {
        actionListener = listener
    }

    override fun setVisibilityListener(listener: ((Boolean) -> Unit)?) {
        visibilityListener = listener
    }

    override fun setStatusSnapshotProvider(provider: (() -> PlayerStatusEventMessage)?) {
        statusSnapshotProvider = provider
    }

    /**
     * Clears all three hooks at once, the same as passing null to each setter.
     */
    override fun dispose() {
        actionListener = null
        visibilityListener = null
        statusSnapshotProvider = null
    }

    override fun playMediaItem(item: MediaItemMessage) {
        // Names differ across the two sides: playMediaItem goes to onMediaItem, setItems to
        // onItems and so on, so a rename on either side must keep this mapping.
        actionListener?.onMediaItem(item)
    }

    override fun setItems(items: List<MediaItemMessage>) {
        actionListener?.onItems(items)
    }

    override fun setTracks(tracks: List<MediaItemMessage>) {
        actionListener?.onTracks(tracks)
    }

    override fun pause() {
        actionListener?.onPause()
    }

    override fun resume() {
        actionListener?.onResume()
    }

    /**
     * Narrowed from Double to Float, e.g. 0.1234567891 arrives as about 0.12345679f.
     */
    override fun updateProgress(progress: Double) {
        actionListener?.onProgress(progress.toFloat())
    }

    override fun updateQueueState(mediaId: String, state: QueueStateMessage, description: String?) {
        actionListener?.onQueueState(mediaId, state, description)
    }

    override fun updateDownloadState(mediaId: String, state: DownloadStateMessage, description: String?) {
        actionListener?.onDownloadState(mediaId, state, description)
    }

    override fun setPlayerVisible(visible: Boolean) {
        // Only this call reaches the visibility lambda; it does not go through the action
        // listener.
        visibilityListener?.invoke(visible)
    }

    /**
     * Null here can mean either that no provider is set or that none was ever installed; a set
     * provider always returns a message.
     */
    override fun getPlayerStatus(): PlayerStatusEventMessage? = statusSnapshotProvider?.invoke()
}

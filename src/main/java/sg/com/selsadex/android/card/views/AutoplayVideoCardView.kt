/*
 * Card view that shows a Brightcove video inline, with a thumbnail, a play button, a
 * remaining-time label and a mute toggle. The player view is built lazily by the first addVideo
 * call and torn down by dispose, after which addVideo builds a fresh one. Player events
 * (buffering, video set, play, pause, completed, progress) drive which of the overlay views are
 * visible. The volume lives in the properties map, which is sent whole as the payload of every
 * setVolume event and is re-applied each time a video is set.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.ProgressBar

import com.brightcove.player.event.Event
import com.brightcove.player.mediacontroller.BrightcoveMediaController
import com.brightcove.player.model.Video
import com.brightcove.player.view.BrightcoveExoPlayerVideoView

import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.domains.enums.VideoAudioSettingOption
import sg.com.selsadex.android.card.domains.listeners.AutoplayVideoViewListener
import sg.com.selsadex.android.card.models.ImageData
import sg.com.selsadex.android.card.utils.Utils
import sg.com.selsadex.android.card.views.components.GambitImageButton
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView

class AutoplayVideoCardView : BaseCardView {

    /**
     * Notified with the new volume setting after each tap on the mute toggle; cleared by dispose.
     */
    private var autoplayViewListener: AutoplayVideoViewListener? = null

    private var exoPlayerView: BrightcoveExoPlayerVideoView? = null
    /**
     * Emitter registration ids keyed by event name, so dispose can unregister exactly the handlers
     * added in setupExoPlayerVideoView.
     */
    private var eventListenerIds: HashMap<String, Int>? = null
    /**
     * Set when playback pauses and consumed by the next bufferingStarted event, which restarts the
     * player.
     */
    private var pendingAutoplay = false

    private val videoFrameLayout: FrameLayout?
        get() = findViewById(R.id.videoFrameLayout)
    private val progressbar: ProgressBar?
        get() = findViewById(R.id.progressbar)
    private val muteLayout: FrameLayout?
        get() = findViewById(R.id.layoutMute)
    private val videoDuration: GambitTextView?
        get() = findViewById(R.id.txtVideoDuration)
    private val muteIcon: GambitImageButton?
        get() = findViewById(R.id.btnMute)
    private val unmuteIcon: GambitTextView?
        get() = findViewById(R.id.btnUnmute)
    private val videoImage: GambitImageView?
        get() = findViewById(R.id.imgVideo)
    private val imageButtonPlay: GambitImageButton?
        get() = findViewById(R.id.imgButtonPlay)

    /**
     * Holds the current "volume" value; mute and unmute emit this map as the setVolume event's
     * properties.
     */
    private val properties = hashMapOf<String, Any>()

    /**
     * Only this code-created path applies the default layout params and background, after the
     * chained constructors have already inflated the layout.
     */
    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(getContext(), layout, this)
        // Toggles the stored volume: a muted value switches to unmuted and the reverse. The
        // listener is then told the new state, but only if the stored value is a Float.
        muteLayout?.setOnClickListener {
            properties["volume"]?.let { result ->
                when (result) {
                    VideoAudioSettingOption.MUTE_VOLUME.toValue() -> {
                        unmuteIcon?.visibility = View.GONE
                        muteIcon?.visibility = View.VISIBLE
                        unmute()
                    }
                    VideoAudioSettingOption.UNMUTE_VOLUME.toValue() -> {
                        unmuteIcon?.visibility = View.VISIBLE
                        muteIcon?.visibility = View.GONE
                        mute()
                    }
                }
            }

            (properties["volume"] as? Float)?.let { volume ->
                autoplayViewListener?.onUnmuteButtonClicked(VideoAudioSettingOption.toType(volume))
            }
        }
    }

    private val layout: Int
        get() = R.layout.view_autoplay_video

    /**
     * isPlay is captured by the bufferingStarted handler, so it stays fixed at the value passed
     * when the player was first built; later addVideo calls do not change it.
     */
    private fun setupExoPlayerVideoView(isPlay: Boolean) {
        exoPlayerView = BrightcoveExoPlayerVideoView(context)

        videoFrameLayout?.addView(exoPlayerView)
        exoPlayerView?.let { exoVideoView ->
            exoVideoView.finishInitialization()
            val listenerIds = HashMap<String, Int>()
            listenerIds["bufferingStarted"] = exoVideoView.eventEmitter.on("bufferingStarted") {
                handleBufferingStarted(isPlay, exoVideoView)
            }
            listenerIds["didSetVideo"] = exoVideoView.eventEmitter.on("didSetVideo") {
                onDidSetVideo(exoVideoView)
            }
            listenerIds["play"] = exoVideoView.eventEmitter.on("play") {
                onPlay()
            }
            listenerIds["completed"] = exoVideoView.eventEmitter.on("completed") {
                onCompleted()
            }
            listenerIds["pause"] = exoVideoView.eventEmitter.on("pause") {
                onPause()
            }
            listenerIds["progress"] = exoVideoView.eventEmitter.on("progress") { event ->
                onProgress(event)
            }
            eventListenerIds = listenerIds
        }
    }

    /**
     * load video to SDK
     */
    fun addVideo(video: Video, isAutoPlay: Boolean) {
        // A player is created only once per view until dispose clears it.
        if (exoPlayerView == null) {
            setupExoPlayerVideoView(isAutoPlay)
        }
        // Clearing first means the player holds only the newly added video.
        exoPlayerView?.run {
            clear()
            add(video)
        }
        updateAutoplayVideo(isAutoPlay)
    }

    /**
     * clear video from SDK
     */
    fun dispose() {
        // Nothing in this block runs when no player exists, though the listener below is still
        // cleared.
        exoPlayerView?.run {
            stopPlayback()
            clear()
            (mediaController as ViewGroup?)?.removeView(this)
            setMediaController(null as MediaController?)

            // Unregisters each handler by the id recorded at setup time.
            eventListenerIds?.forEach { eventEmitter.off(it.key, it.value) }

            videoDisplay.renderView.release()
            removeListeners()
            exoPlayerView = null
            videoFrameLayout?.removeAllViews()
            eventListenerIds = null
        }
        autoplayViewListener = null
    }

    /**
     * call sdk API to mute volume
     */
    fun mute() {
        val videoVolume = VideoAudioSettingOption.MUTE_VOLUME
        properties["volume"] = videoVolume.toValue()
        // Does nothing to playback if no player has been built yet, but the stored volume is still
        // updated and is applied later through updateVolumeIcons.
        exoPlayerView?.eventEmitter?.emit("setVolume", properties)
    }

    /**
     * call sdk API to unmute volume
     */
    fun unmute() {
        val volume = VideoAudioSettingOption.UNMUTE_VOLUME
        properties["volume"] = volume.toValue()
        exoPlayerView?.eventEmitter?.emit("setVolume", properties)
    }

    /**
     * Shows the spinner and hides the poster only for a player built with autoplay. A pending
     * restart from a pause is honoured whatever the autoplay flag.
     */
    private fun handleBufferingStarted(isPlay: Boolean, exoVideoView: BrightcoveExoPlayerVideoView) {
        if (isPlay) {
            videoFrameLayout?.visibility = View.VISIBLE
            progressbar?.visibility = View.VISIBLE
            imageButtonPlay?.visibility = View.GONE
            videoImage?.visibility = View.GONE
        }
        if (pendingAutoplay) {
            pendingAutoplay = false
            exoVideoView.start()
        }
    }

    private fun onDidSetVideo(exoVideoView: BrightcoveExoPlayerVideoView) {
        // Re-emits the stored volume so that each newly set video starts with the current mute
        // state.
        updateVolumeIcons()

        muteLayout?.visibility = View.GONE
        // An empty controller layout keeps the SDK's default playback controls off screen.
        exoVideoView.setMediaController(
            BrightcoveMediaController(
                exoVideoView,
                R.layout.layout_empty_media_controller
            )
        )
        progressbar?.visibility = View.GONE
        imageButtonPlay?.visibility = View.VISIBLE
        videoImage?.visibility = View.VISIBLE
    }

    private fun onPlay() {
        muteLayout?.visibility = View.VISIBLE
        videoFrameLayout?.visibility = View.VISIBLE
        progressbar?.visibility = View.GONE
        imageButtonPlay?.visibility = View.GONE
        videoImage?.visibility = View.GONE
    }

    private fun onCompleted() {
        muteLayout?.visibility = View.GONE
        videoDuration?.visibility = View.GONE
        progressbar?.visibility = View.GONE
        imageButtonPlay?.visibility = View.VISIBLE
    }

    private fun onPause() {
        muteLayout?.visibility = View.GONE
        videoDuration?.visibility = View.GONE
        progressbar?.visibility = View.GONE
        imageButtonPlay?.visibility = View.VISIBLE
        pendingAutoplay = true
    }

    /**
     * Example: a duration of 90000 and a playhead of 30000 show a remaining time of 60000,
     * formatted by Utils. A duration of 0 or less skips the label entirely.
     */
    private fun onProgress(event: Event) {
        val durationLong = event.getLongProperty("durationLong")
        if (durationLong > 0) {
            videoDuration?.run {
                if (visibility == View.GONE) {
                    visibility = View.VISIBLE
                }
            }
            val remainingTime = durationLong - event.getLongProperty("playheadPositionLong")
            videoDuration?.text = Utils.getVideoDurationInMinutesAndSeconds(remainingTime)
        }
        // Any progress event also hides the play button and the poster, even if a play event was
        // missed.
        imageButtonPlay?.run {
            if (this.visibility == View.VISIBLE) {
                this.visibility = View.GONE
            }
        }
        videoImage?.run {
            if (this.visibility == View.VISIBLE) {
                this.visibility = View.GONE
            }
        }
    }

    /**
     * Calls start or pause only when the player's current state differs, and does nothing if no
     * player exists.
     */
    fun updateAutoplayVideo(isAutoPlay: Boolean) {
        if (isAutoPlay) {
            if (exoPlayerView?.isPlaying != true) {
                exoPlayerView?.start()
            }
        } else if (!isAutoPlay) {
            if (exoPlayerView?.isPlaying == true) {
                exoPlayerView?.pause()
            }
        }
    }

    fun setListener(listener: AutoplayVideoViewListener) {
        autoplayViewListener = listener
    }

    /**
     * Stores the option and pushes it to the player, updating the icons to match.
     */
    fun updateVideoAudioSettingOption(option: VideoAudioSettingOption) {
        properties["volume"] = option.toValue()
        updateVolumeIcons()
    }

    /**
     * When muted, the unmute icon is shown; when unmuted, the mute icon is shown. Each branch also
     * re-emits setVolume, so the player is kept in sync with the stored value.
     */
    fun updateVolumeIcons() {
        properties["volume"]?.let { result ->
            when (result) {
                VideoAudioSettingOption.MUTE_VOLUME.toValue() -> {
                    unmuteIcon?.visibility = View.VISIBLE
                    muteIcon?.visibility = View.GONE
                    mute()
                }
                VideoAudioSettingOption.UNMUTE_VOLUME.toValue() -> {
                    unmuteIcon?.visibility = View.GONE
                    muteIcon?.visibility = View.VISIBLE
                    unmute()
                }
            }
        }
    }
    /**
     * load video image
     */
    fun setupVideoImage(imageUrls: List<ImageData>) {
        // Only the first image is used; an empty list or an empty thumbnail leaves the image view
        // unchanged.
        imageUrls.firstOrNull()?.run {
            if (this.thumbnail.isNotEmpty()) videoImage?.render(this.thumbnail)
        }
    }

    /**
     * get exoplayer
     */
    fun getBrightcoveExoPlayerVideoView(): BrightcoveExoPlayerVideoView? {
        return exoPlayerView
    }
}

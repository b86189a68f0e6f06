/*
 * Builds the in-app video nudge, a FrameLayout that holds a MoEVideoView and an overlay of
 * controls sized to the campaign's display mode. createView first gets the campaign's video file
 * and reads its width, height and audio flag. It then sizes the video for FULLSCREEN or MINIMISED
 * from those values and wires the error, prepared, click and completion listeners. The prepared
 * listener is the only place mediaPlayer is assigned, so volume changes reach the player only
 * after preparation. createView also stores the source dimension and border width, which
 * syncMediaLayoutOnDisplaySizeEnd reuses to resize the minimised media after a display-size
 * change.
 */
package com.moengage.inapp.internal.engine.builder.nudges

import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.R
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.internal.engine.movablenudges.movableResizeHost
import com.moengage.inapp.internal.engine.utils.getFullScreenViewDimension
import com.moengage.inapp.internal.engine.utils.getViewDimensionsFromPercentage
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import com.moengage.inapp.internal.exceptions.VideoNotFoundException
import com.moengage.inapp.internal.listeners.VideoPlaybackListener
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.MediaMeta
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.components.VideoComponent
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.enums.InAppStaticImageType
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.repository.InAppFileManager
import com.moengage.inapp.internal.toInAppConfigMeta
import com.moengage.inapp.internal.widgets.MoEVideoView
import java.io.IOException

internal class VideoNudgeBuilder(
    widgetBuilderMeta: WidgetBuilderMeta,
    private val inAppWidget: InAppWidget,
) : ResizeableNudgeBuilder(widgetBuilderMeta) {
    private val tag = "InApp_11.2.1_VideoNudgeBuilder"

    private val videoView = MoEVideoView(widgetBuilderMeta.sdkInstance, widgetBuilderMeta.context)
    private val inAppFileManager =
        InAppFileManager(widgetBuilderMeta.context, widgetBuilderMeta.sdkInstance)
    private val videoComponent = inAppWidget.component as VideoComponent
    /**
     * Source video width and height read from metadata in createView; it stays null if no video
     * file was found, and the sync method then does nothing.
     */
    private var mediaSourceDimension: ViewDimension? = null

    /**
     * Border size to take off the media width, taken from createView's toExclude; it stays zero
     * until createView reaches that step.
     */
    private var borderExcludeDimen = ViewDimension(0, 0)

    /**
     * Assigned only in the prepared listener, so every use must check isInitialized first, as
     * updateVolume does.
     */
    private lateinit var mediaPlayer: MediaPlayer

    @Throws(CouldNotCreateViewException::class, VideoNotFoundException::class, IOException::class)
    override fun createView(
        parentOrientation: Orientation,
        primaryContainerLayout: RelativeLayout,
        toExclude: ViewDimension,
    ): View {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag createView() : Will create video widget: $inAppWidget" }
        val primaryContainerStyle = super.getPrimaryContainerStyle()
        val containerStyle = primaryContainerStyle
        // Set the display size
        this.currentDisplaySize = displaySize

        val container = FrameLayout(widgetBuilderMeta.context)

        // Get the video file
        val file = inAppFileManager.getVideoFromUrl(videoComponent.content ?: "", widgetBuilderMeta.payload.campaignId)

        file?.let {
            // Playback errors dismiss the whole campaign rather than leave an empty video frame on
            // screen.
            videoView.setOnErrorListener { player, what, extra ->
                widgetBuilderMeta.sdkInstance.logger.log(1) {
                    "$tag createView(): onErrorListener(): error type:$what, extra: $extra"
                }

                // The dismiss and stat update run through the SDK task handler, not inside the
                // media callback.
                widgetBuilderMeta.sdkInstance.taskHandler.executeRunnable {
                    try {
                        widgetBuilderMeta.sdkInstance.logger.log(1) { "$tag createView(): onErrorListener(): handling error" }
                        val handler =
                            InAppInstanceProvider
                                .getControllerForInstance(widgetBuilderMeta.sdkInstance)
                                .viewHandler
                        val inAppConfigMeta =
                            widgetBuilderMeta.payload.toInAppConfigMeta(widgetBuilderMeta.sdkInstance)
                        widgetBuilderMeta.sdkInstance.logger.log { "$tag createView(): onErrorListener(): dismiss ${widgetBuilderMeta.payload.campaignId}" }
                        // Dismissal comes before the failure stat; if dismissInApp throws, the
                        // catch below logs it and IMP_VDO_LOAD_FLR is not recorded.
                        handler.dismissInApp(
                            widgetBuilderMeta.context,
                            inAppConfigMeta,
                            primaryContainerLayout,
                        )
                        InAppInstanceProvider
                            .getDeliveryLoggerForInstance(widgetBuilderMeta.sdkInstance)
                            .updateStatForCampaign(widgetBuilderMeta.payload, "IMP_VDO_LOAD_FLR")
                    } catch (e: Throwable) {
                        widgetBuilderMeta.sdkInstance.logger.log(1, e) { "$tag createView(): onErrorListener(): " }
                    }
                }

                // This is to prevent showing android dialog box.
                true
            }

            widgetBuilderMeta.sdkInstance.logger.log { "$tag createView(): videoUri: $it" }
            videoView.setVideoURI(it)

            // Throws CouldNotCreateViewException if the file's metadata cannot be read; this
            // happens before any view is added to the container.
            val mediaMeta = getVideoMeta(it)
            mediaSourceDimension = mediaMeta.dimension

            borderExcludeDimen = toExclude

            // Do not decide the dimension here we will set it later when we retrieve it
            val dimension = getViewDimensionsFromPercentage(widgetBuilderMeta.viewCreationMeta.deviceDimensions, containerStyle)

            widgetBuilderMeta.sdkInstance.logger.log { "$tag createView(): Campaign Dimension: $dimension" }
            widgetBuilderMeta.sdkInstance.logger.log { "$tag createView(): Video Dimension: ${mediaMeta.dimension}" }
            when (currentDisplaySize) {
                DisplaySize.FULLSCREEN -> {
                    val fullscreenDimension = getFullScreenViewDimension(widgetBuilderMeta.viewCreationMeta, containerStyle)
                    widgetBuilderMeta.sdkInstance.logger.log { "$tag createView(): fullScreen dimension: $fullscreenDimension" }

                    // In fullscreen the width is the fullscreen width and the height follows the video's aspect ratio.
                    dimension.width = fullscreenDimension.width
                    // Integer division, e.g. a 1920x1080 video at width 1080 gives 1080*1080/1920
                    // = 607 (607.5 truncated). A zero metadata width would throw
                    // ArithmeticException here.
                    dimension.height =
                        mediaMeta.dimension.height * dimension.width / mediaMeta.dimension.width
                }

                DisplaySize.MINIMISED -> {
                    widgetBuilderMeta.sdkInstance.logger.log { "$tag createView(): setting displaySize: minimised" }
                    // For minimised the dimension will be equal the percentage width and
                    // aspect ration will be determined by the media
                    dimension.height =
                        mediaMeta.dimension.height * dimension.width / mediaMeta.dimension.width
                }
            }
            widgetBuilderMeta.sdkInstance.logger.log { "$tag createView(): final computed dimension: $dimension" }
            // Move the dimension width to exclude the border.
            dimension.width = dimension.width - toExclude.width
            val layoutParams = FrameLayout.LayoutParams(dimension.width, dimension.height)
            layoutParams.gravity = Gravity.CENTER
            videoView.layoutParams = layoutParams

            // The video is added before the controller at the bottom of this block, so the
            // controller draws on top of it in the FrameLayout.
            container.addView(videoView)

            val controller =
                getVideoController(
                    primaryContainerLayout,
                    container,
                    mediaMeta,
                    currentDisplaySize,
                )

            // Runs once the player has loaded the source, which may be well after createView has
            // returned the container.
            videoView.setOnPreparedListener { player ->
                widgetBuilderMeta.sdkInstance.logger.log {
                    "$tag createView(): onPrepareListener(): currentPosition= ${player.currentPosition}" +
                        " videoHeight= ${player.videoHeight} videoWidth= ${player.videoWidth} aspectRatio= ${player.videoWidth.toFloat() / player.videoHeight}"
                }
                // Fill the frame by cropping instead of adding a border when the
                // video view is smaller than the actual video dimensions.
                player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)

                // From here on updateVolume can reach the player, so the mute state set before
                // preparation is applied by the next call.
                mediaPlayer = player
                updateVolume()
                // Shows the overlay briefly, letting autohide hide it again.
                showMediaController(controller, autohide = true)

                // Adjust the container dimension for the video
                when (currentDisplaySize) {
                    DisplaySize.FULLSCREEN -> {
                        val fullScreenDimension = getFullScreenViewDimension(widgetBuilderMeta.viewCreationMeta, containerStyle)
                        // Unlike the first pass, the fullscreen height here uses the player's
                        // reported video size instead of the retriever metadata.
                        videoView.layoutParams.width = fullScreenDimension.width
                        videoView.layoutParams.height =
                            player.videoHeight * fullScreenDimension.width / player.videoWidth
                        widgetBuilderMeta.sdkInstance.logger.log { "$tag createView(): onPrepareListener(): fullscreen dimensions: $fullScreenDimension" }
                    }

                    DisplaySize.MINIMISED -> {
                        // Recomputes the percentage width minus border, e.g. 540 - 4 = 536.
                        dimension.width =
                            getViewDimensionsFromPercentage(
                                widgetBuilderMeta.viewCreationMeta.deviceDimensions,
                                containerStyle,
                            ).width - toExclude.width
                        // The layout width is the media width plus the border, which is the
                        // percentage width. The height keeps
                        // the value computed in createView from the metadata, not from the player.
                        videoView.layoutParams.width = dimension.width + toExclude.width
                        videoView.layoutParams.height = dimension.height
                        widgetBuilderMeta.sdkInstance.logger.log { "$tag createView(): onPrepareListener(): minimised dimensions: $dimension" }
                    }
                }

                videoView.onMediaPlayerReady()
            }

            // Tapping anywhere on the video area brings the controls back.
            container.setOnClickListener {
                showMediaController(controller, autohide = true)
            }

            videoView.setOnCompletionListener {
                widgetBuilderMeta.sdkInstance.logger.log { "$tag createView(): setOnCompletion(): " }
                videoView.pause()
                // Reset the video to start
                videoView.resetCurrentPosition()
                // autohide is off so the controls stay visible after the video ends, with the
                // position reset to the start.
                showMediaController(controller, autohide = false)
            }

            container.addView(controller)

            // The container is given LinearLayout params: full width, height wrapping the video,
            // weight 0.9, centred.
            val parentLayoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            parentLayoutParams.weight = 0.9f
            parentLayoutParams.gravity = Gravity.CENTER
            container.layoutParams = parentLayoutParams

            widgetBuilderMeta.sdkInstance.logger.log { "$tag createView() : created widget: $inAppWidget" }
            return container
        }

        throw VideoNotFoundException("Error while fetching video from url: ${videoComponent.content}")
    }

    /**
     * Returns a full-size overlay layout holding the play and pause buttons, and also mute and
     * unmute buttons when the media has audio. Controls added by attachDisplaySizeControllers go
     * in the same layout. The overlay starts GONE, and the callers reveal it through
     * showMediaController.
     */
    private fun getVideoController(
        primaryContainer: RelativeLayout,
        videoContainer: FrameLayout,
        mediaMeta: MediaMeta,
        displaySize: DisplaySize,
    ): FrameLayout {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag getVideoController() : Will create video controller" }
        val controllerLayout = FrameLayout(widgetBuilderMeta.context)

        // Play and Pause toggle

        // Center play button
        val playBtn = getControllerButton(Gravity.CENTER, R.drawable.moengage_inapp_play)
        playBtn.setOnClickListener {
            videoView.start()
        }
        // Neither centre button is visible at first; the playback listener below decides which one
        // shows once playback starts or pauses.
        playBtn.visibility = View.GONE
        playBtn.setContentDescription(
            videoComponent.staticAccessibilityData[InAppStaticImageType.PLAY]?.contentDescription,
        )
        controllerLayout.addView(playBtn)

        // Center pause button
        val pauseBtn = getControllerButton(Gravity.CENTER, R.drawable.moengage_inapp_pause)
        pauseBtn.setContentDescription(
            videoComponent.staticAccessibilityData[InAppStaticImageType.PAUSE]?.contentDescription,
        )
        pauseBtn.setOnClickListener {
            videoView.pause()
        }
        pauseBtn.visibility = View.GONE
        controllerLayout.addView(pauseBtn)

        // video view
        videoView.setVideoPlaybackListener(
            object : VideoPlaybackListener {
                override fun onPause() {
                    // Ignores a pause callback while the view still reports playing, so the icons
                    // always match the real player state.
                    if (videoView.isPlaying()) return
                    pauseBtn.visibility = View.GONE
                    playBtn.visibility = View.VISIBLE
                }

                override fun onStart() {
                    // Likewise ignores a start callback if playback has not actually begun.
                    if (!videoView.isPlaying()) return
                    playBtn.visibility = View.GONE
                    pauseBtn.visibility = View.VISIBLE
                }
            },
        )

        // Mute and unmute toggle
        if (mediaMeta.hasAudio) {
            val muteBtn = getControllerButton(Gravity.START or Gravity.BOTTOM, R.drawable.moengage_inapp_mute)
            muteBtn.setContentDescription(
                videoComponent.staticAccessibilityData[InAppStaticImageType.MUTE]?.contentDescription,
            )
            val unmuteBtn = getControllerButton(Gravity.START or Gravity.BOTTOM, R.drawable.moengage_inapp_unmute)
            unmuteBtn.setContentDescription(
                videoComponent.staticAccessibilityData[InAppStaticImageType.UNMUTE]?.contentDescription,
            )

            // Tapping muteBtn sets mute to false. updateVolume pushes that to the player (volume
            // 1) if it is prepared, then handleAudioController swaps the icons.
            muteBtn.setOnClickListener {
                videoView.setMute(false)
                updateVolume()
                handleAudioController(isMute = false, muteButton = muteBtn, unmuteButton = unmuteBtn)
            }

            // Tapping unmuteBtn sets mute to true, so the player volume goes to 0 once it is
            // prepared.
            unmuteBtn.setOnClickListener {
                videoView.setMute(true)
                updateVolume()
                handleAudioController(isMute = true, muteButton = muteBtn, unmuteButton = unmuteBtn)
            }

            controllerLayout.addView(muteBtn)
            controllerLayout.addView(unmuteBtn)

            // Set the default mute/unmute icon.
            handleAudioController(isMute = true, muteButton = muteBtn, unmuteButton = unmuteBtn)
        }

        // Uses the metadata dimension, not the player's, together with the same container and
        // layout references that the display-size change logic will resize later.
        attachDisplaySizeControllers(primaryContainer, videoContainer, mediaMeta.dimension, displaySize, controllerLayout, videoView)

        val primaryControllerLayout = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        primaryControllerLayout.gravity = Gravity.CENTER
        controllerLayout.layoutParams = primaryControllerLayout
        // Hide by default show when clicked
        controllerLayout.visibility = View.GONE

        widgetBuilderMeta.sdkInstance.logger.log { "$tag getVideoController() : completed" }
        return controllerLayout
    }

    @Throws(CouldNotCreateViewException::class, IOException::class)
    private fun getVideoMeta(videoUri: Uri): MediaMeta {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag getVideoMeta() : uri: $videoUri" }
        val retriever = MediaMetadataRetriever()

        return try {
            retriever.setDataSource(widgetBuilderMeta.context, videoUri)
            val videoWidth =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    ?: throw CouldNotCreateViewException("unable to parse video width")
            val videoHeight =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    ?: throw CouldNotCreateViewException("unable to parse video height")
            val hasAudio =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)
            MediaMeta(
                dimension =
                    ViewDimension(
                        width = videoWidth.toInt(),
                        height = videoHeight.toInt(),
                    ),
                hasAudio = hasAudio?.equals("yes", ignoreCase = true) ?: false,
            ).also {
                widgetBuilderMeta.sdkInstance.logger.log { "$tag getVideoMeta() : metadata: $it" }
            }
        } catch (e: Throwable) {
            widgetBuilderMeta.sdkInstance.logger.log(1, e) { "$tag unable to fetch video dimensions" }
            throw CouldNotCreateViewException("unable to fetch video dimensions")
        } finally {
            // Runs on success and on failure alike, so the retriever is freed even when the view
            // cannot be built.
            retriever.release()
        }
    }

    /**
     * Copies the view's mute flag onto the player as volume 0 or 1 on both channels. Before the
     * prepared listener has stored the player, it only logs and changes nothing.
     */
    private fun updateVolume() {
        val isMute: Boolean = videoView.isMute()

        widgetBuilderMeta.sdkInstance.logger.log { "$tag updateVolume(): will try to update the media state to isMute=$isMute" }

        if (::mediaPlayer.isInitialized) {
            if (isMute) {
                mediaPlayer.setVolume(0f, 0f)
            } else {
                mediaPlayer.setVolume(1f, 1f)
            }

            widgetBuilderMeta.sdkInstance.logger.log { "$tag updateVolume(): updated media state to isMute=$isMute" }
        } else {
            widgetBuilderMeta.sdkInstance.logger.log { "$tag setVolume(): media player not initialized" }
        }
    }

    @Throws(CouldNotCreateViewException::class)
    override fun syncMediaLayoutOnDisplaySizeEnd(
        primaryContainer: RelativeLayout,
        mediaContainer: FrameLayout,
        mediaView: View,
        mediaDimension: ViewDimension,
    ) {
        // Does nothing unless the primary container is hosted by a movable resize host.
        if (primaryContainer.movableResizeHost() == null) {
            return
        }

        val sourceDimension = mediaSourceDimension ?: return
        // Only minimised media is resized here; in fullscreen the layout set in createView stays
        // as it is.
        if (currentDisplaySize != DisplaySize.MINIMISED) return

        // Compute target media dims from percentage + original aspect ratio,
        // mirroring the logic in createView()'s MINIMISED branch.
        val style = getPrimaryContainerStyle()
        val deviceDimensions = widgetBuilderMeta.viewCreationMeta.deviceDimensions
        val target = getViewDimensionsFromPercentage(deviceDimensions, style)
        // Same aspect math as createView, e.g. 720*540/1280 = 303 for a 1280x720 source at width
        // 540.
        target.height = sourceDimension.height * target.width / sourceDimension.width
        // The border is taken off and then added back below, so both layouts end up at the full
        // percentage width (540) and the aspect-based height (303).
        target.width = target.width - borderExcludeDimen.width

        (mediaView.layoutParams as FrameLayout.LayoutParams).apply {
            width = target.width + borderExcludeDimen.width
            height = target.height
            // The params are assigned back to the view so it is asked to lay out again with the
            // new size.
            mediaView.layoutParams = this
        }
        // The container's params are changed in place here and are not reassigned, unlike the
        // media view's.
        mediaContainer.layoutParams.width = target.width + borderExcludeDimen.width
        mediaContainer.layoutParams.height = target.height
        widgetBuilderMeta.sdkInstance.logger.log { "$tag syncMediaLayoutOnDisplaySizeEnd(): minimised media=${target.width}x${target.height}" }
    }
}

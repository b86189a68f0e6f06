/*
 * Turns Viro AR, gesture and Android view callbacks into calls on ArViewModel, and keeps each
 * model's orientation and scale in the MultipartModel it is given. Taps, rotate gestures and the
 * model-load listener all read or write model.lastRotation, so a turn from one continues where
 * another left off. A rotate gesture snapshots savedRotation at its start, and a pinch scales from
 * scaleStart and commits the result when it ends. The remaining callbacks only forward their event
 * to the view model.
 */
package sg.com.selsadex.istanaar.listeners

import android.content.Context
import android.media.MediaPlayer
import android.view.View
import com.viro.core.ARAnchor
import com.viro.core.ARHitTestListener
import com.viro.core.ARNode
import com.viro.core.ARScene
import com.viro.core.AnimationTransaction
import com.viro.core.AsyncObject3DListener
import com.viro.core.ClickListener
import com.viro.core.ClickState
import com.viro.core.GesturePinchListener
import com.viro.core.GestureRotateListener
import com.viro.core.PinchState
import com.viro.core.RotateState
import com.viro.core.Node
import com.viro.core.Object3D
import com.viro.core.Vector
import com.viro.core.ViroViewARCore
import sg.com.selsadex.istanaar.MultipartModel
import sg.com.selsadex.istanaar.R
import sg.com.selsadex.istanaar.detail.ArViewModel

internal class ArInputEventsListenerImpl(
    val context: Context,
    val arViewModel: ArViewModel
) : ArInputEventsListener {

    override fun modelClickListener(model: MultipartModel, scene: Node): ClickListener {
        return object : ClickListener {
            override fun onClickState(i: Int, node: Node?, clickState: ClickState?, vector: Vector?) {
                // Only the CLICKED state acts, so one tap turns the model once and other click
                // states are ignored.
                if (clickState == ClickState.CLICKED) {
                    // Each tap subtracts 0.3 radians about the vertical axis from the stored
                    // rotation: y 1.0 becomes 0.7, then 0.4 on the next tap.
                    val nextYRotation = model.lastRotation.y - 0.3f
                    val vector = Vector(
                            model.lastRotation.x.toDouble(),
                            nextYRotation.toDouble(),
                            model.lastRotation.z.toDouble()
                    )
                    // The turn animates over 100 ms, and the rotation must be set between begin
                    // and commit to be animated.
                    AnimationTransaction.begin()
                    AnimationTransaction.setAnimationDuration(100)
                    scene.rotation = vector
                    AnimationTransaction.commit()
                    // The target, not the value on screen, is stored, so taps made during the
                    // animation still add up in steps of 0.3.
                    model.lastRotation = vector
                    arViewModel.onModelRotate()
                }
            }

            override fun onClick(i: Int, node: Node?, vector: Vector?) {
                // No-op
            }
        }
    }

    override fun modelPreparationListener(node: Node) {
        arViewModel.onModelLoaded(node)
    }

    override fun audioPreparationListener() {
        arViewModel.onAudioPlayed(true)
    }

    override fun mediaPlayerCompletionListener(multipartModel: MultipartModel, node: Node) {
        arViewModel.onMediaComplete(multipartModel, node)
    }

    override fun crossHairListener(): ClickListener {
        return object : ClickListener {
            override fun onClick(i: Int, node: Node?, vector: Vector?) {
                arViewModel.onCrossHairClicked(node)
            }

            override fun onClickState(i: Int, node: Node?, clickState: ClickState?, vector: Vector?) {
                //No-op
            }
        }
    }

    override fun startUpListener(): ViroViewARCore.StartupListener {
        return object : ViroViewARCore.StartupListener {
            override fun onSuccess() {
                arViewModel.onStartupSuccess()
            }

            override fun onFailure(error: ViroViewARCore.StartupError?, errorMessage: String?) {
                // A missing camera permission gets its own path, and every other failure passes
                // its message, which may be null, to onStartupError.
                if (error == ViroViewARCore.StartupError.CAMERA_PERMISSIONS_NOT_GRANTED) {
                    arViewModel.onPermissionDeniedError()
                } else {
                    arViewModel.onStartupError(errorMessage)
                }
            }

        }
    }

    /**
     * Dispatches by view id, and views other than reset and close do nothing.
     */
    override fun clickListener(): View.OnClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.buttonReset -> arViewModel.onReset()
            R.id.buttonClose -> arViewModel.onClose()
        }
    }

    override fun pauseClickListener(player: MediaPlayer): View.OnClickListener {
        return View.OnClickListener {
            // Paused pauses a playing narration; otherwise it only restores the pause icon, and
            // playback resumes here.
            val wasPlaying = player.isPlaying
            arViewModel.onAudioPaused()
            if (!wasPlaying) {
                player.start()
                arViewModel.onAudioPlayed(true)
            }
        }
    }

    override fun model3DListener(model: MultipartModel): AsyncObject3DListener {
        return object : AsyncObject3DListener {
            override fun onObject3DLoaded(obj: Object3D?, type: Object3D.Type?) {
                // Seeds lastRotation with the loaded object's actual Euler rotation, so taps and
                // gestures start from its real orientation. A null object leaves it unchanged.
                obj?.run {
                    model.lastRotation = rotationEulerRealtime
                }
            }

            override fun onObject3DFailed(error: String?) {
                // No-op
            }

        }
    }

    override fun asyncObject3DListener(): AsyncObject3DListener {
        return object : AsyncObject3DListener {
            override fun onObject3DLoaded(obj: Object3D?, type: Object3D.Type?) {
                arViewModel.onObject3DLoaded(obj)
            }

            override fun onObject3DFailed(error: String?) {
                //No-op
            }

        }
    }

    override fun arSceneListener(): ARScene.Listener {
        return object : ARScene.Listener {
            override fun onAmbientLightUpdate(intensity: Float, color: Vector?) {
                //No-op
            }

            override fun onTrackingUpdated(
                trackingState: ARScene.TrackingState?,
                reason: ARScene.TrackingStateReason?
            ) {
                //No-op
            }

            override fun onTrackingInitialized() {
                //No-op
            }

            /**
             * This fires for each anchor the scene reports, so onArSceneTrackingFound can be
             * called more than once.
             */
            override fun onAnchorFound(anchor: ARAnchor?, arNode: ARNode?) {
                arViewModel.onArSceneTrackingFound()
            }

            override fun onAnchorUpdated(anchor: ARAnchor?, arNode: ARNode?) {
                //No-op
            }

            override fun onAnchorRemoved(anchor: ARAnchor?, arNode: ARNode?) {
                //No-op
            }
        }
    }

    override fun gestureRotateListener(model: MultipartModel, scene: Node): GestureRotateListener {
        return GestureRotateListener { _, _, rotationRadians, rotateState ->
            // The model turns about its vertical axis from the rotation it had when the gesture
            // began.
            val rotation = Vector(
                model.savedRotation.x.toDouble(),
                (model.savedRotation.y - rotationRadians).toDouble(),
                model.savedRotation.z.toDouble()
            )
            // ROTATE_START must come first, since it snapshots lastRotation into savedRotation.
            // The vector built above for that event uses the older snapshot and is discarded.
            // Example: savedRotation.y 0.5 and a 0.2 radian gesture give y 0.3 on move and on end.
            when (rotateState) {
                RotateState.ROTATE_START -> model.savedRotation = model.lastRotation
                RotateState.ROTATE_MOVE -> scene.rotation = rotation
                RotateState.ROTATE_END -> {
                    scene.rotation = rotation
                    // Only the end of the gesture updates lastRotation, so a later tap or gesture
                    // continues from the final angle.
                    model.lastRotation = rotation
                    arViewModel.onModelRotate()
                }
                else -> {}
            }
        }
    }

    override fun gesturePinchListener(model: MultipartModel, scene: Node): GesturePinchListener {
        return GesturePinchListener { _, _, scaleFactor, pinchState ->
            // The scale is relative to the model's scale when the pinch began.
            val scale = model.scaleStart * scaleFactor
            // Only move and end act, and PINCH_START changes nothing, so scaleStart stays the
            // baseline throughout. Example: scaleStart 1.5 and scaleFactor 2.0 give 3.0 on all
            // three axes.
            when (pinchState) {
                PinchState.PINCH_MOVE -> {
                    scene.scale = Vector(scale.toDouble(), scale.toDouble(), scale.toDouble())
                    arViewModel.onModelScaled(scale)
                }
                PinchState.PINCH_END -> {
                    scene.scale = Vector(scale.toDouble(), scale.toDouble(), scale.toDouble())
                    // Committing the result makes the next pinch multiply from 3.0 rather than
                    // from 1.5.
                    model.scaleStart = scale
                    arViewModel.onModelScaled(scale)
                }
                else -> {}
            }
        }
    }

    override fun hitTestListener(viewARCore: ViroViewARCore, crossHair: Object3D?): ARHitTestListener {
        // An empty or null result list passes null to the view model.
        return ARHitTestListener { results ->
            // The crosshair follows the nearest surface hit, if any.
            arViewModel.onArHitTestSuccessful(results?.firstOrNull())
        }
    }

}

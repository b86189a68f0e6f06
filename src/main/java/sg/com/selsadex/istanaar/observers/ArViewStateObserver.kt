/*
 * Applies AR scene states to the detail view and activity. Startup draws the crosshair and models,
 * and a reset rebuilds the whole scene. Model updates, errors, the audio reset and closing each go
 * to a single view or activity call.
 */
package sg.com.selsadex.istanaar.observers

import androidx.lifecycle.Observer
import sg.com.selsadex.istanaar.detail.ArActivity
import sg.com.selsadex.istanaar.detail.ArView
import sg.com.selsadex.istanaar.states.ArViewState

class ArViewStateObserver(val arView: ArView, val arActivity: ArActivity) : Observer<ArViewState> {

    override fun onChanged(arViewState: ArViewState) {
        when (arViewState) {
            is ArViewState.ModelLoaded -> {
                arView.initARScene()
            }
            is ArViewState.StartupSuccess -> {
                arView.initCrossHair()
                arView.init3DModels(arViewState.models)
            }
            is ArViewState.Error -> {
                arView.showArError(arViewState.message)
            }
            is ArViewState.Finish -> {
                // Finishing ends the scene first, then finishes the activity and removes its task.
                arView.endScene()
                arActivity.finishAndRemoveTask()
            }
            is ArViewState.ModelReset -> {
                // A reset clears the scene and then repeats the startup steps in the same order
                // that ModelLoaded and StartupSuccess run them: scene init, crosshair, then the
                // state's models.
                arView.resetScene()
                arView.initARScene()
                arView.initCrossHair()
                arView.init3DModels(arViewState.models)
            }
            is ArViewState.ModelRotated -> {
                arView.hideRotationGuide()
            }
            is ArViewState.ModelResized -> {
                arView.updateScaleSize(arViewState.scale)
            }
            is ArViewState.ModelPrepared -> {
                arView.update3DModel(
                    arViewState.multipartModel,
                    arViewState.node
                )
            }
            is ArViewState.SceneEnded -> {
               arView.resetAudio()
            }
            is ArViewState.CameraPermissionDenied -> {
                arActivity.displayPermissionDialog()
            }
        }
    }
}

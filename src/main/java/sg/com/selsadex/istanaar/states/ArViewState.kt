/*
 * Events an AR scene screen emits. The object cases signal events that carry no data. The data
 * classes carry a loaded model, a list of model parts, a new scale, a part paired with its Viro
 * Node, or an error message.
 */
package sg.com.selsadex.istanaar.states

import com.viro.core.Node

import sg.com.selsadex.istanaar.ArModel
import sg.com.selsadex.istanaar.MultipartModel

sealed class ArViewState {
    object Finish : ArViewState()
    object ModelRotated : ArViewState()
    object SceneEnded : ArViewState()
    object CameraPermissionDenied : ArViewState()
    data class Error(val message: String) : ArViewState()
    data class ModelLoaded(val arModel: ArModel) : ArViewState()
    data class ModelReset(val models: List<MultipartModel>) : ArViewState()
    data class ModelResized(val scale: Float) : ArViewState()
    data class ModelPrepared(val multipartModel: MultipartModel, val node: Node) : ArViewState()
    data class StartupSuccess(val models: List<MultipartModel>) : ArViewState()
}

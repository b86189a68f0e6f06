/*
 * Sealed set of crosshair states: loading, a loaded Object3D model, an error message, a clicked
 * Node, or a hit-test result that may be null.
 */
package sg.com.selsadex.istanaar.states

import com.viro.core.ARHitTestResult
import com.viro.core.Node
import com.viro.core.Object3D

sealed class CrossHairState{
    object Loading: CrossHairState()
    data class Loaded(val crossHairModel: Object3D): CrossHairState()
    data class Error(val message: String): CrossHairState()
    data class Clicked(val node: Node): CrossHairState()
    data class HitTestSuccessful(val result: ARHitTestResult?) : CrossHairState()
}

/*
 * Maps crosshair states onto AR view calls. Loading registers the hit-test listener, and loaded
 * shows the crosshair model. A successful hit test moves the crosshair to the result, and a click
 * prepares the model scene at the clicked node.
 */
package sg.com.selsadex.istanaar.observers

import androidx.lifecycle.Observer
import sg.com.selsadex.istanaar.detail.ArView
import sg.com.selsadex.istanaar.states.CrossHairState

class CrossHairStateObserver(val arView: ArView) : Observer<CrossHairState> {

    override fun onChanged(crossHairState: CrossHairState) {
        // Any other crosshair state is ignored.
        when (crossHairState) {
            is CrossHairState.Loading -> {
                arView.setHitTestListener()
            }
            is CrossHairState.Loaded -> {
                arView.updateCrossHairDisplay(
                    crossHairState.crossHairModel
                )
            }
            is CrossHairState.Clicked -> {
                arView.prepareModelScene(crossHairState.node)
            }
            is CrossHairState.HitTestSuccessful -> {
                arView.animateCrossHairToPosition(crossHairState.result)
            }
            else -> {}
        }
    }
}

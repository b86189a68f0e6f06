/*
 * Declares the operations that drive an AR screen: overlay inflation, scene and light setup,
 * crosshair placement, loading and revealing models, the scale readout, and audio playback
 * controls.
 */
package sg.com.selsadex.istanaar.detail

import com.viro.core.ARHitTestResult
import com.viro.core.Node
import com.viro.core.Object3D
import com.viro.core.ViroView
import sg.com.selsadex.istanaar.MultipartModel
import sg.com.selsadex.istanaar.listeners.ArInputEventsListener

interface ArView {
  fun inflate(viroView: ViroView, arInputEventsListener: ArInputEventsListener)
  fun init3DModels(models: List<MultipartModel>)
  fun initARScene()
  fun initCrossHair()
  fun pauseAudio()
  fun prepareModelScene(node: Node)
  fun resetAudio()
  fun setHitTestListener()
  fun update3DModel(multipartModel: MultipartModel, node: Node)
  fun updateCrossHairDisplay(crossHairModel: Object3D)
  fun updateScaleSize(scale: Float)
  fun animateCrossHairToPosition(result: ARHitTestResult?)
  fun hideRotationGuide()
  fun resetScene()
  fun endScene()
  /**
   * Callers may leave out the message, and an empty string is then passed on.
   */
  fun showArError(message: String = "")
  fun updateAudioProgress(duration: Long)
}

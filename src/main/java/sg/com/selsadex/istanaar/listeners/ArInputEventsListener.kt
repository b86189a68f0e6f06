/*
 * Declares the AR screen's input hooks. Some methods return fresh Viro or Android listener objects
 * for the caller to register, and others are called directly when a model, narration or playback
 * is ready or finished. Factories that take a MultipartModel and scene Node return listeners tied
 * to that one model and the node they move.
 */
package sg.com.selsadex.istanaar.listeners

import android.media.MediaPlayer
import android.view.View
import com.viro.core.ARHitTestListener
import com.viro.core.ARScene
import com.viro.core.AsyncObject3DListener
import com.viro.core.ClickListener
import com.viro.core.GesturePinchListener
import com.viro.core.GestureRotateListener
import com.viro.core.Node
import com.viro.core.Object3D
import com.viro.core.ViroViewARCore
import sg.com.selsadex.istanaar.MultipartModel

interface ArInputEventsListener {
    fun modelClickListener(model: MultipartModel, scene: Node): ClickListener
    fun modelPreparationListener(node: Node)
    fun audioPreparationListener()
    fun mediaPlayerCompletionListener(multipartModel: MultipartModel, node: Node)
    fun crossHairListener(): ClickListener
    fun startUpListener(): ViroViewARCore.StartupListener

    fun clickListener(): View.OnClickListener
    fun pauseClickListener(player: MediaPlayer): View.OnClickListener
    fun model3DListener(model: MultipartModel): AsyncObject3DListener
    fun asyncObject3DListener(): AsyncObject3DListener
    fun arSceneListener(): ARScene.Listener
    fun gestureRotateListener(model: MultipartModel, scene: Node): GestureRotateListener
    fun gesturePinchListener(model: MultipartModel, scene: Node): GesturePinchListener
    /**
     * The crosshair object may be null when none has been loaded.
     */
    fun hitTestListener(viewARCore: ViroViewARCore, crossHair: Object3D?): ARHitTestListener
}

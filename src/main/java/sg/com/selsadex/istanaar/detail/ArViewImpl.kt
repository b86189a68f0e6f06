/*
 * Runs the AR screen on top of a ViroView. inflate stores the view and listener and adds the
 * overlay, initARScene installs an ARScene with ambient light, initCrossHair and init3DModels add
 * nodes to its root, and update3DModel reveals a placed model and starts its audio. Click,
 * gesture, hit-test and media callbacks all come from the ArInputEventsListener. The overlay root,
 * the crosshair object and one lazily created MediaPlayer are shared across methods. resetScene
 * clears the scene and player for another attempt, while endScene releases them.
 */
package sg.com.selsadex.istanaar.detail

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.viro.core.ARHitTestResult
import com.viro.core.ARScene
import com.viro.core.AmbientLight
import com.viro.core.AnimationTimingFunction
import com.viro.core.AnimationTransaction
import com.viro.core.Node
import com.viro.core.Object3D
import com.viro.core.Vector
import com.viro.core.ViroView
import com.viro.core.ViroViewARCore
import java.io.File
import sg.com.selsadex.istanaar.MultipartModel
import sg.com.selsadex.istanaar.R
import sg.com.selsadex.istanaar.listeners.ArInputEventsListener
import sg.com.selsadex.istanaar.utils.showToast

class ArViewImpl(private val context: Context) : ArView {
  /**
   * Set only by inflate, so any method that reads it before inflate throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var arView: ViroView
  private lateinit var arInputEventsListener: ArInputEventsListener

  /**
   * Assigned by updateCrossHairDisplay and cleared once a model is placed in update3DModel. While
   * it is null, animateCrossHairToPosition does nothing.
   */
  private var crossHairModel: Object3D? = null
  private val mediaPlayerLazy: Lazy<MediaPlayer> = lazy { MediaPlayer() }
  /**
   * Null before inflate and after endScene. The overlay updates below check it, so they do nothing
   * at those times.
   */
  private var rootView: View? = null

  override fun animateCrossHairToPosition(result: ARHitTestResult?) {
    if (result == null || crossHairModel == null) return
    // Position, rotation and opacity changes made inside the transaction animate together over 70
    // ms with ease-out instead of jumping.
    AnimationTransaction.begin()
    AnimationTransaction.setAnimationDuration(70)
    AnimationTransaction.setTimingFunction(AnimationTimingFunction.EaseOut)
    crossHairModel?.apply {
      setPosition(result.position)
      setRotation(result.rotation)
      opacity = 1f
    }
    AnimationTransaction.commit()
  }

  private fun setScaleText(scaleValue: String?) {
    rootView?.let {
      // A null value shows 100, which is the same text updateScaleSize gives for a scale of 1.
      val desc = scaleValue ?: "100"
      it.findViewById<TextView>(R.id.textScale).text =
        context.getString(R.string.ar_object_scale_guide, desc)
    }
  }

  override fun endScene() {
    // Clearing the overlay first turns later UI calls into no-ops. After this the player is
    // released and the scene disposed, so neither can be used again.
    rootView = null
    arView.scene.rootNode.removeAllChildNodes()
    mediaPlayer.release()
    arView.scene.dispose()
  }

  /**
   * Inflates the AR overlay layout into the given `ViroView` and wires the reset and close buttons
   */
  override fun inflate(viroView: ViroView, arInputEventsListener: ArInputEventsListener) {
    arView = viroView
    this.arInputEventsListener = arInputEventsListener
    // The layout is attached as a child of the ViroView, so the controls sit over the camera view.
    val view: View =
      View.inflate(context, R.layout.activity_ar, viroView)
    view.findViewById<ImageButton>(R.id.buttonReset)
      .setOnClickListener(arInputEventsListener.clickListener())
    view.findViewById<ImageButton>(R.id.buttonClose)
      .setOnClickListener(arInputEventsListener.clickListener())
    rootView = view
  }

  /**
   * Each model gets an FBX Object3D loaded from its local file path and wrapped in a hidden Node
   * at opacity 0 that carries the rotate, pinch and click listeners. The node is stored in
   * model.scene so that update3DModel can reveal it later.
   */
  override fun init3DModels(models: List<MultipartModel>) {
    for (model in models) {
      val model3D = Object3D()
      model3D.loadModel(
        arView.viroContext, Uri.fromFile(File(model.model)), Object3D.Type.FBX,
        arInputEventsListener.model3DListener(model)
      )

      val scene = Node().apply {
        opacity = 0f
        setGestureRotateListener(arInputEventsListener.gestureRotateListener(model, this))
        setGesturePinchListener(arInputEventsListener.gesturePinchListener(model, this))
        setClickListener(arInputEventsListener.modelClickListener(model, this))
        addChildNode(model3D)
      }
      model.scene = scene

      arView.scene.rootNode.addChildNode(scene)
    }
  }

  override fun initARScene() {
    // This replaces the view's scene, so it must run before initCrossHair and init3DModels, which
    // add to the current root node.
    val arScene = ARScene()
    arScene.setListener(arInputEventsListener.arSceneListener())

    val rootNode = arScene.rootNode
    val ambientLight = AmbientLight()
    ambientLight.apply {
      // Bitmask 3 lights any node whose receiving mask shares bit 1 or bit 2, which includes the
      // crosshair's mask of 2.
      setInfluenceBitMask(3)
      intensity = 1000f
    }
    rootNode.addLight(ambientLight)

    arView.scene = arScene
  }

  override fun initCrossHair() {
    // The loaded object is not stored here; it reaches this class only through
    // updateCrossHairDisplay. The scene cast below needs initARScene to have run first.
    val crossHairObj3D = Object3D()
    crossHairObj3D.loadModel(
      arView.viroContext,
      Uri.parse("file:///android_asset/crosshair/tracker.vrx"),
      Object3D.Type.FBX,
      arInputEventsListener.asyncObject3DListener()
    )
    (arView.scene as ARScene).displayPointCloud(true)
    arView.scene.rootNode.addChildNode(crossHairObj3D)
  }

  override fun pauseAudio() {
    rootView?.let {
      // If audio is playing, it is paused and the play icon is shown. If not, only the icon is set
      // to pause.
      if (mediaPlayer.isPlaying) {
        mediaPlayer.pause()
        it.findViewById<ImageButton>(R.id.buttonPause)
          .background = ContextCompat.getDrawable(it.context, R.drawable.ic_play_arrow_24dp)
        return@let
      } else {
        it
          .findViewById<ImageButton>(R.id.buttonPause)
          .background = ContextCompat.getDrawable(it.context, R.drawable.ic_pause_24dp)
      }
    }
  }

  override fun prepareModelScene(node: Node) {
    rootView?.apply {
      findViewById<Group>(R.id.groupModelInit).visibility = View.GONE
      findViewById<Group>(R.id.groupModelLoaded).visibility = View.VISIBLE
      findViewById<Group>(R.id.groupRotateGuide).visibility = View.VISIBLE
      findViewById<Group>(R.id.groupScale).visibility = View.VISIBLE
      setScaleText(null)
    }
    // The listener is called even when the overlay is gone.
    arInputEventsListener.modelPreparationListener(node)
  }

  override fun resetAudio() {
    // Seeks the player back to the start, then sets the progress bar to 0 and shows the play icon.
    mediaPlayer.seekTo(0)
    rootView?.apply {
      findViewById<ProgressBar>(R.id.progressBarAudio).progress = 0
      findViewById<ImageButton>(R.id.buttonPause)
        .background = ContextCompat.getDrawable(context, R.drawable.ic_play_arrow_24dp)
    }
  }

  override fun resetScene() {
    rootView?.apply {
      findViewById<ImageButton>(R.id.buttonPause)
        .background = ContextCompat.getDrawable(this@ArViewImpl.context, R.drawable.ic_pause_24dp)
      findViewById<Group>(R.id.groupModelLoaded).visibility = View.GONE
      findViewById<Group>(R.id.groupRotateGuide).visibility = View.GONE
      findViewById<Group>(R.id.groupAudio).visibility = View.GONE
      findViewById<Group>(R.id.groupModelInit).visibility = View.VISIBLE
      findViewById<ProgressBar>(R.id.progressBarAudio).progress = 0
      findViewById<Group>(R.id.groupScale).visibility = View.GONE
      setScaleText(null)
    }
    (arView as ViroViewARCore).setCameraARHitTestListener(null)
    // After hit testing stops, every node is removed, the crosshair included. Resetting the player
    // returns it to the idle state so that a new data source can be set.
    arView.scene.rootNode.removeAllChildNodes()
    mediaPlayer.reset()
  }

  override fun setHitTestListener() {
    val arCoreView = arView as ViroViewARCore
    // The crossHairModel is passed as it is at this moment, which is null if
    // updateCrossHairDisplay has not yet run.
    arCoreView.setCameraARHitTestListener(arInputEventsListener.hitTestListener(arCoreView, crossHairModel))
  }

  override fun update3DModel(multipartModel: MultipartModel, node: Node) {
    rootView?.let { view ->
      view.findViewById<TextView>(R.id.textModelName).text = multipartModel.title
      view.findViewById<TextView>(R.id.textModelDescription).text = multipartModel.description
    }
    (arView as ViroViewARCore).setCameraARHitTestListener(null)
    (arView.scene as ARScene).setListener(null)
    (arView.scene as ARScene).displayPointCloud(false)
    // By this point hit testing, scene callbacks and the point cloud are off. The hidden node from
    // init3DModels is shown, and the crosshair is disposed and forgotten.
    multipartModel.scene?.let { scene ->
      scene.opacity = 1f
      // The model takes the live position of the node that was tapped or hit.
      scene.position = node.positionRealtime
      multipartModel.animation?.let {
        scene.getAnimation(it).play()
      }
      crossHairModel?.disposeModel()
      crossHairModel = null
    }

    multipartModel.audio?.let { audio ->
      if (File(audio).exists()) {
        // This only runs when the audio path names an existing file, and prepare blocks the
        // calling thread until the player is ready.
        mediaPlayer.reset()
        mediaPlayer.setDataSource(audio)
        mediaPlayer.prepare()
        rootView?.let {
          it.findViewById<Group>(R.id.groupAudio)?.visibility = View.VISIBLE
          it.findViewById<ProgressBar>(R.id.progressBarAudio)?.progress = 0
          // The bar's max is the track length in milliseconds, which matches the position written
          // by updateAudioProgress.
          it.findViewById<ProgressBar>(R.id.progressBarAudio)?.max = mediaPlayer.duration
          it.findViewById<ImageButton>(R.id.buttonPause)
            .setOnClickListener(arInputEventsListener.pauseClickListener(mediaPlayer))
        }
        mediaPlayer.apply {
          setOnCompletionListener(
{ arInputEventsListener.mediaPlayerCompletionListener(multipartModel, node) }
          )
          setOnPreparedListener { player ->
            player.start()
            arInputEventsListener.audioPreparationListener()
          }
        }
      }
    }
  }

  override fun updateCrossHairDisplay(crossHairModel: Object3D) {
    // The crosshair starts invisible at half size, and animateCrossHairToPosition raises its
    // opacity to 1 on a hit result.
    crossHairModel.apply {
      opacity = 0f
      lightReceivingBitMask = 2
      setClickListener(arInputEventsListener.crossHairListener())
      scale = Vector(0.5, 0.5, 0.5)
    }
    this.crossHairModel = crossHairModel
  }

  override fun updateScaleSize(scale: Float) {
    // For a scale of 1.25 this gives "125". With no overlay, null is passed and setScaleText does
    // nothing anyway.
    val desc = if (rootView != null) String.format("%.0f", scale * 100) else null
    setScaleText(desc)
  }

  // Media player for holding track of audio
  private val mediaPlayer: MediaPlayer get() = mediaPlayerLazy.value

  override fun hideRotationGuide() {
    rootView?.findViewById<Group>(R.id.groupRotateGuide)?.visibility = View.GONE
  }

  override fun showArError(message: String) {
    // The toast appears only while the overlay exists.
    rootView?.context?.let { context ->
      context.showToast(message, false)
    }
  }

  override fun updateAudioProgress(duration: Long) {
    // The bar shows the player's current position in milliseconds.
    rootView?.findViewById<ProgressBar>(R.id.progressBarAudio)?.progress =
      mediaPlayer.currentPosition
  }
}

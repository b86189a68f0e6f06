/*
 * Reads an AR scene description from a JSON file, turns it into a list of models with full file
 * paths, and publishes the results as view, crosshair and audio states. The screen subscribes to
 * these states through the three observe methods. Loading must come first: `onIntentDataRetrieved`
 * ends in `parseArModel`, which sets `arModel`. `onModelLoaded`, `onMediaComplete` and `onReset`
 * read that field and throw if it was never set. Audio progress comes from an Rx interval kept in
 * a shared disposable container, which reset and scene end clear and close disposes.
 */
package sg.com.selsadex.istanaar.detail

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.viro.core.ARHitTestResult
import com.viro.core.Node
import com.viro.core.Object3D

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

import io.reactivex.rxkotlin.addTo
import sg.com.selsadex.istanaar.ArModel
import sg.com.selsadex.istanaar.MultipartModel
import sg.com.selsadex.istanaar.states.ArAudioState
import sg.com.selsadex.istanaar.states.ArViewState
import sg.com.selsadex.istanaar.states.CrossHairState

internal class ArViewModel : ViewModel(), KoinComponent {

    /**
     * Set only by `parseArModel`; reading it before then throws, which is why `onStartupSuccess`
     * checks `isInitialized`.
     */
    lateinit var arModel: ArModel

    private val crossHairLiveData = MutableLiveData<CrossHairState>()
    private val arViewStateLiveData = MutableLiveData<ArViewState>()
    private val audioStateLiveData = MutableLiveData<ArAudioState>()

    /**
     * `clear()` keeps the container reusable for later audio subscriptions, whereas `dispose()` in
     * `onClose` and `onCleared` makes any later `addTo` dispose the new subscription at once.
     */
    private val disposables = CompositeDisposable()
    private var audioDisposable: Disposable? = null

    fun observeArView(lifecycleOwner: LifecycleOwner, observer: Observer<ArViewState>) {
        arViewStateLiveData.observe(lifecycleOwner, observer)
    }

    fun observeAudio(lifecycleOwner: LifecycleOwner, observer: Observer<ArAudioState>) {
        audioStateLiveData.observe(lifecycleOwner, observer)
    }

    fun observeCrossHair(lifecycleOwner: LifecycleOwner, observer: Observer<CrossHairState>) {
        crossHairLiveData.observe(lifecycleOwner, observer)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun onIntentDataRetrieved(path: String, name: String) {
        viewModelScope.launch {
            // With path "/data/ar" and name "Gate" the file read is "/data/ar/Gate.json". Any read
            // or parse exception becomes an Error state and skips `parseArModel`.
            val arModel = try {
                val json = File("${path}/${name}.json").readText()
                Gson().fromJson(json, ArModel::class.java).apply {
                    this.resourceName = name
                    this.resourcePath = path
                }
            } catch (e: Exception) {
                onStartupError(e.message ?: e.toString())
                return@launch
            }
            parseArModel(arModel)
        }
    }

    fun parseArModel(arModel: ArModel) {
        // A description without parts becomes one part built from the top-level fields. For
        // example, resourceName "Gate" gives model "gate_model" and audio "gate.m4a".
        if (arModel.models.isEmpty()) {
            arModel.models.add(MultipartModel().apply {
                this.model = "${arModel.resourceName.lowercase(Locale.ROOT)}_model"
                this.audio = "${arModel.resourceName.lowercase(Locale.ROOT)}.m4a"
                this.title = arModel.name
                this.description = arModel.extra
                this.hotspotNodes = arModel.hotspots
            })
        }
        // Each part's names become full paths, so "gate_model" under "/data/ar" becomes
        // "/data/ar/gate_model.vrx". Audio keeps its own extension.
        arModel.models.forEach {
            it.audio = "${arModel.resourcePath}/${it.audio}"
            it.model = "${arModel.resourcePath}/${it.model}.vrx"
        }
        this.arModel = arModel
        arViewStateLiveData.value = ArViewState.ModelLoaded(arModel = arModel)
    }

    fun onStartupSuccess() {
        // A description that could not be read has already posted its error; there is no model.
        if (!::arModel.isInitialized) return
        arViewStateLiveData.value = ArViewState.StartupSuccess(models = this.arModel.models)
    }

    /**
     * A null message posts nothing.
     */
    fun onStartupError(string: String?) {
        string?.let {
            arViewStateLiveData.value = ArViewState.Error(message = string)
        }
    }

    fun onPermissionDeniedError() {
        arViewStateLiveData.value = ArViewState.CameraPermissionDenied
    }

    fun onArHitTestSuccessful(hitResult: ARHitTestResult?) {
        crossHairLiveData.value = CrossHairState.HitTestSuccessful(hitResult)
    }

    fun onArSceneTrackingFound() {
        crossHairLiveData.value = CrossHairState.Loading
    }

    fun onCrossHairClicked(node: Node?) {
        node?.let {
            crossHairLiveData.value = CrossHairState.Clicked(node = it)
        }
    }

    fun onObject3DLoaded(it: Object3D?) {
        it?.run {
            crossHairLiveData.value = CrossHairState.Loaded(this)
        }
    }

    fun onModelScaled(scaleFactor: Float) {
        arViewStateLiveData.value = ArViewState.ModelResized(scale = scaleFactor)
    }

    fun onAudioPlayed(playing: Boolean) {
        // Removing the old subscription from the composite also disposes it, so only one ticker
        // runs at a time.
        audioDisposable?.let { disposables.remove(it) }
        // Emits a rising tick count every 200 ms on the main thread, so tick 5 arrives about a
        // second after start. Errors are swallowed by the empty consumer.
        audioDisposable = Observable.interval(200, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { tick -> audioStateLiveData.value = ArAudioState.Playing(tick) },
                Consumer { },
            )
            .addTo(disposables)
    }

    fun onAudioPaused() {
        audioDisposable?.let { disposables.remove(it) }
        audioDisposable = null
        audioStateLiveData.value = ArAudioState.Paused
    }

    fun onMediaComplete(multipartModel: MultipartModel, node: Node) {
        // Moves to the next part by list position. With three parts, finishing the third gives
        // index 3, `getOrNull` returns null, and the scene ends. A part not in the list gives
        // indexOf -1, so the first part is chosen.
        val index: Int = arModel.models.indexOf(multipartModel) + 1
        val newModel = arModel.models.getOrNull(index)

        newModel?.also { it ->
            multipartModel.scene?.setVisible(false)
            arViewStateLiveData.value = ArViewState.ModelPrepared(
                multipartModel = it,
                node = node,
            )
        } ?: kotlin.run {
            // Stops the audio ticker before announcing the end of the scene.
            disposables.clear()
            arViewStateLiveData.value = ArViewState.SceneEnded
        }
    }

    fun onModelRotate() {
        arViewStateLiveData.value = ArViewState.ModelRotated
    }

    fun onClose() {
        disposables.dispose()
        arViewStateLiveData.value = ArViewState.Finish
    }

    fun onReset() {
        disposables.clear()
        // Reposts the whole part list so the view can rebuild from the start.
        arViewStateLiveData.value = ArViewState.ModelReset(arModel.models)
    }

    fun onModelLoaded(node: Node) {
        // `first()` would throw on an empty list, but `parseArModel` always leaves at least one
        // part.
        arModel.models.first().also {
            arViewStateLiveData.value = ArViewState.ModelPrepared(it, node)
        }
    }
}

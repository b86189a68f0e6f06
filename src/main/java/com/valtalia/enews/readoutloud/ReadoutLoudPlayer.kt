package com.valtalia.enews.readoutloud

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.PageStore
import unnamed.TtsInitCallback
import unnamed.TtsPlayer
import unnamed.UtteranceListener
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * The reader's read-aloud player: speaks the texts queued in its page store (article id -> text)
 * through the platform speech engine, one after the other, and shows its state in the views the
 * article screen binds (boundProgressView(), boundPlayButton(), boundPlayLabel(), boundTextView();
 * any may be absent).
 * The store's limit is the index of the text being read.
 */
class ReadoutLoudPlayer : UtteranceListener, TtsInitCallback {

    enum class State { NOT_INITIATED, INITIALISING_PLAYER, INITIATED, LOADING_TRACK, PLAYING }

    /** The ids of the texts to read, in order. */
    inner class Queue {
        val ids = mutableListOf<String>()

        fun addToQueue(id: String) {
            if (!ids.contains(id)) ids.add(id)
        }
    }

    private var state = State.NOT_INITIATED
    private var context: Context? = null
    private var service: TtsPlayer? = null
    private val store = PageStore("readoutloud", 0, LinkedHashMap<String, Any>(), null, null)
    private val queue = Queue()
    private var setupTimeout: Job? = null
    private var startIndex = -1
    private val mainHandler = Handler(Looper.getMainLooper())
    private var progressView = WeakReference<View>(null)
    private var playButton = WeakReference<ImageView>(null)
    private var playLabel = WeakReference<TextView>(null)
    private var textView = WeakReference<TextView>(null)

    fun boundProgressView(): View? = progressView.get()
    fun boundPlayButton(): ImageView? = playButton.get()
    fun boundPlayLabel(): TextView? = playLabel.get()
    fun boundTextView(): TextView? = textView.get()

    fun currentState() = state
    fun pageStore(): PageStore? = store
    fun queue(): Queue = queue

    fun bindViews(progress: View?, button: ImageView?, label: TextView?, text: TextView?) {
        progressView = WeakReference(progress)
        playButton = WeakReference(button)
        playLabel = WeakReference(label)
        textView = WeakReference(text)
        applyPlayerView(state, "")
    }

    fun updateState(newState: State, text: String) {
        state = newState
        applyPlayerView(newState, text)
    }

    fun showMessage(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
    }

    /**
     * Starts the speech engine, then reads the queued text at startIndex (-1: none); a setup that
     * does not answer in time resets the player.
     */
    fun setup(context: Context, startIndex: Int) {
        if (state != State.NOT_INITIATED) return
        this.context = context.applicationContext
        this.startIndex = startIndex
        updateState(State.INITIALISING_PLAYER, "")
        setupTimeout = CoroutineScope(Dispatchers.Main).launch { failSetupAfterDelay() }
        service = TtsPlayer().also { it.attach(context.applicationContext, WeakReference(this), this) }
    }

    override fun onInitialized(success: Boolean) {
        mainHandler.post {
            setupTimeout?.cancel()
            if (success) {
                updateState(State.INITIATED, "")
                refreshStateAfterSetup()
                if (startIndex >= 0) play(startIndex)
            } else {
                resetPlayer()
                showMessage("Failed to initialize the player. Please try again later.")
            }
        }
    }

    fun resetPlayer() {
        service?.onDestroy()
        service = null
        updateState(State.NOT_INITIATED, "")
    }

    /** Reads the queued text at the index, or stops when it is being read. */
    fun togglePlay(index: Int) {
        if (state == State.PLAYING) {
            service?.stop()
            updateState(State.INITIATED, "")
        } else if (state == State.INITIATED) {
            play(index)
        }
    }

    private fun play(index: Int) {
        val id = queue.ids.getOrNull(index) ?: return
        val entry = store.getEntry(id) ?: return
        store.setLimit(store.indexOf2(id) ?: return)
        updateState(State.LOADING_TRACK, entry.text())
        service?.execute(id, entry.text(), id, Locale.getDefault(), null)
    }

    override fun onStart(utteranceId: String) {
        mainHandler.post { if (state == State.LOADING_TRACK) updateState(State.PLAYING, "") }
    }

    override fun onDone(utteranceId: String) {
        mainHandler.post {
            // A long text is read in parts; the next text starts once the last part is done.
            if (state == State.PLAYING && service?.getTts()?.isSpeaking != true) {
                updateState(State.INITIATED, "")
                val next = queue.ids.indexOf(store.keyAt(store.limit)) + 1
                if (next in 1 until queue.ids.size) play(next)
            }
        }
    }

    override fun onError(utteranceId: String, error: Any?) {
        mainHandler.post {
            updateState(State.INITIATED, "")
            showMessage("The article could not be read aloud.")
        }
    }

    companion object {
        private val player = ReadoutLoudPlayer()

        @JvmStatic
        fun current(): ReadoutLoudPlayer = player
    }
}

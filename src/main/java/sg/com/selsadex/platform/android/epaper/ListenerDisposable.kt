package sg.com.selsadex.platform.android.epaper

import androidx.compose.runtime.DisposableEffectResult
import unnamed.EventBus
import unnamed.EventCallback

internal class ListenerDisposable(
    private val eventBus: EventBus,
    private val listener: EventCallback
) : DisposableEffectResult {
    /**
     * This runs when the effect leaves composition, so the bus stops calling the old callback.
     */
    override fun dispose() {
        eventBus.removeListener(listener)
    }
}

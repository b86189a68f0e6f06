/*
 * Unregisters a listener from the EventDispatcher when the Compose DisposableEffect returning it
 * leaves composition or restarts.
 */
package sg.com.selsadex.platform.android.epaper

import androidx.compose.runtime.DisposableEffectResult
import unnamed.EventCallback
import unnamed.EventDispatcher

internal class ListenerDisposable(
    private val eventBus: EventDispatcher,
    private val listener: EventCallback
) : DisposableEffectResult {
    override fun dispose() {
        eventBus.removeListener(listener)
    }
}

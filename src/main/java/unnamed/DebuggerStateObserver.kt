/*
 * Listens for tracking-state changes of one SDK instance and, on the de-initialised state, tears
 * down the debugger through DebuggerController using a value taken from the instance metadata. The
 * teardown goes to the instance's task handler when the event asks for asynchronous handling, and
 * otherwise runs on the calling thread. Every other state is only logged. Both methods log a
 * caught Throwable instead of letting it reach the notifier.
 */
package unnamed

import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingState
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateData
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateObserver

internal class DebuggerStateObserver(val sdkInstance: SdkInstance) :
    SdkTrackingStateObserver {

    val tag = "SDKDebugger_3.0.0DebuggerStateObserver"

    override fun onStateChange(data: SdkTrackingStateData) {
        try {
            sdkInstance.logger.log { stateChangeMessage() }

            when (data.state) {
                SdkTrackingState.SDK_DE_INITIALISED -> {
                    if (data.shouldHandleAsync) {
                        // The Runnable defers deInitialise until the task handler executes it,
                        // instead of running it inline.
                        sdkInstance.taskHandler.b(Runnable { deInitialise() })
                    } else {
                        deInitialise()
                    }
                }
                else -> {
                }
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) {
                stateChangeErrorMessage()
            }
        }
    }

    fun deInitialise() {
        try {
            sdkInstance.logger.log { deInitialiseMessage() }
            DebuggerController.deInitialise(sdkInstance.instanceMeta.a())
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { deInitialiseErrorMessage() }
        }
    }

    private fun stateChangeMessage() = "$tag onStateChange() : "

    private fun stateChangeErrorMessage() = "$tag onStateChange() : "

    private fun deInitialiseMessage() = "$tag deInitialise(): "

    private fun deInitialiseErrorMessage() = "$tag deInitialise() : "
}

package sg.com.selsadex.platform.android.iaplinker.lifecycle

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import sg.com.selsadex.platform.android.iaplinker.config.IAPScreenParameters
import sg.com.selsadex.platform.android.iaplinker.core.LinkVerifyFlowResult
import sg.com.selsadex.platform.android.iaplinker.linkflow.LinkFlowState
import sg.com.selsadex.platform.android.iaplinker.linkflow.LinkVerifier

/**
 * `LifecycleHandlerImpl` is a class that implements the `AppInitializer` interface.
 * It manages lifecycle events for activities and starts the link verification flow
 * when an activity is created. A flag prevents the flow from being started again
 * until the previous flow has finished.
 *
 * @param linkVerifier The `LinkVerifier` instance used to perform the link verification flow.
 */
class LifecycleHandlerImpl(private val linkVerifier: LinkVerifier) : AppInitializer {
    /**
     * Keeps activity creations from starting overlapping verify flows. It is cleared only when the
     * observed lifecycle resumes with no link flow in progress. On the error path it stays set
     * until then.
     */
    private var installed = false

    private fun startVerifyFlow(promptScreenParameters: IAPScreenParameters, activity: ComponentActivity) {
        if (installed) return
        // Set before the coroutine launches, so activities created while verify is suspended
        // return early.
        installed = true

        linkVerifier.logger.withTag(IAP_LOGGER_TAG).debug("Lifecycle event triggered in session: ${activity.localClassName}")
        // Runs in the creating activity's scope, so destroying that activity cancels verification.
        activity.lifecycleScope.launch {
            when (val result = linkVerifier.verify(activity, promptScreenParameters)) {
                is LinkVerifyFlowResult.Success -> {
                    installed = true
                    linkVerifier.logger.withTag(IAP_LOGGER_TAG).debug("Verify flow started successfully.")
                }
                is LinkVerifyFlowResult.Error -> {
                    linkVerifier.logger.withTag(IAP_LOGGER_TAG).debug("Verify flow failed: $result")
                }
            }
        }
    }

    private fun installGlobalProcessLifecycleObserver(lifecycle: Lifecycle) {
        lifecycle.addObserver(
            object : DefaultLifecycleObserver {

                override fun onCreate(owner: LifecycleOwner) = super.onCreate(owner)

                override fun onDestroy(owner: LifecycleOwner) = super.onDestroy(owner)

                override fun onPause(owner: LifecycleOwner) = super.onPause(owner)

                override fun onResume(owner: LifecycleOwner) {
                    // If no flow is in progress, the previous flow has finished,
                    // so reset the installed flag to allow the next flow to run.
                    if (!LinkFlowState.isFlowInProgress()) {
                        installed = false
                    }
                }

                override fun onStart(owner: LifecycleOwner) = super.onStart(owner)

                override fun onStop(owner: LifecycleOwner) = super.onStop(owner)
            },
        )
    }

    override fun initialize(
        application: Application,
        lifecycle: Lifecycle,
        promptScreenParameters: IAPScreenParameters,
    ) {
        installGlobalProcessLifecycleObserver(lifecycle)

        // Every activity created after this calls startVerifyFlow, but the flag lets only one flow
        // start at a time.
        application.registerActivityLifecycleCallbacks(
            ActivityCreatedCallbacks { activity ->
                startVerifyFlow(promptScreenParameters, activity)
            },
        )
    }

    companion object {
        private const val IAP_LOGGER_TAG = "IAPLinker.LifecycleHandler"
    }
}

/*
 * Starts the Comscore analytics library once from config, forwards page-view events with their
 * values turned into strings, and turns UX active and inactive actions into Comscore
 * notifications. When the update mode is ForegroundAndBackground, the actions and the
 * onPause/onResume hooks only flip two flags: whether playback has started and whether the app is
 * in the background. Comscore is told UX active when both flags become true, and UX inactive when
 * either one drops. Without that mode, the actions notify Comscore directly and the lifecycle
 * hooks do nothing.
 */
package sg.com.selsadex.platform.android.panoptes.dispatcher

import android.content.Context
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.datetime.clock.Clock
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.singleLine
import sg.com.selsadex.platform.android.panoptes.config.ComscoreConfig
import sg.com.selsadex.platform.android.panoptes.config.PanoptesConfig
import sg.com.selsadex.platform.android.panoptes.core.PanoptesAction

public class ComscoreEventDispatcher(
    private val context: Context,
    private val logger: AndroidLogger,
    private val logTag: String
) : EventDispatcher {

    /**
     * Set only at the end of a successful updateConfig. dispatchEvent and handleAction throw while
     * it is false.
     */
    private var isInitialized = false

    /**
     * These flags change only when background audio tracking is enabled, because every caller of
     * the four helpers checks that first.
     */
    private var isAudioVisualExperienceStarted = false
    private var isAppInBackground = false
    private var isBackgroundAudioTrackingEnabled = false

    /**
     * Repeated start calls are no-ops, so Comscore gets at most one active notification per start.
     */
    private fun startAudioVisualBackgroundTracking() {
        if (!isAudioVisualExperienceStarted) {
            isAudioVisualExperienceStarted = true
            if (isAppInBackground) {
                logger.withTag(logTag).debug(
                    """
                App is in background, and AudioVisual experience has just 
                started/resumed. Notifying Comscore UX active.
                """.singleLine()
                )
                Analytics.notifyUxActive()
            }
        }
    }

    private fun stopAudioVisualBackgroundTracking() {
        if (isAudioVisualExperienceStarted) {
            isAudioVisualExperienceStarted = false
            if (isAppInBackground) {
                logger.withTag(logTag).debug(
                    """
                App is in background, and AudioVisual experience has just 
                stopped/paused. Notifying Comscore UX inactive.
                """.singleLine()
                )
                Analytics.notifyUxInactive()
            }
        }
    }

    // Comscore usage properties auto update mode values
    private fun toUsagePropertiesAutoUpdateMode(mode: ComscoreConfig.UpdateMode): Int = when (mode) {
        // The returned Int is passed to setUsagePropertiesAutoUpdateMode in updateConfig.
        ComscoreConfig.UpdateMode.ForegroundOnly -> 20500
        ComscoreConfig.UpdateMode.ForegroundAndBackground -> 20501
    }

    /**
     * Example: playback starts in the foreground, so no notification is sent. onPause then sends
     * UX active, and onResume sends UX inactive.
     */
    private fun transitionAudioVisualExperienceToBackground() {
        if (!isAppInBackground) {
            isAppInBackground = true
            if (isAudioVisualExperienceStarted) {
                logger.withTag(logTag).debug(
                    """
                App has gone to background, and AudioVisual experience has already started. 
                Notifying Comscore UX active.
                """.singleLine()
                )
                Analytics.notifyUxActive()
            }
        }
    }

    private fun transitionAudioVisualExperienceToForeground() {
        if (isAppInBackground) {
            isAppInBackground = false
            if (isAudioVisualExperienceStarted) {
                logger.withTag(logTag).debug(
                    """
                App has come to the foreground, and AudioVisual experience has already started. 
                Notifying Comscore UX inactive.
                """.singleLine()
                )
                Analytics.notifyUxInactive()
            }
        }
    }

    @Throws(IllegalArgumentException::class)
    override suspend fun dispatchEvent(eventName: String, payload: Map<String, Any>) {
        // Throws before any Comscore call when setup has not happened.
        if (!isInitialized) throw IllegalArgumentException(
            """
            Comscore config is not set. 
            Skipping dispatch of event: $eventName with payload: $payload
            """.singleLine()
        )
        if (eventName == PAGE_VIEW) {
            logger.withTag(logTag).debug("Dispatching Comscore event:$PAGE_VIEW with payload: $payload")
            // Each value is turned into a string with its toString, so 3 becomes "3".
            Analytics.notifyViewEvent(payload.mapValues { (_, value) -> "$value" })
        } else throw IllegalArgumentException(
            """
            Failed to dispatch Comscore event: $eventName with payload: $payload. 
            Expected event name to be: $PAGE_VIEW.
            """.singleLine()
        )
    }

    override suspend fun handleAction(action: PanoptesAction): Any {
        if (!isInitialized) {
            throw IllegalStateException("Did not handle action: $action. Comscore is not initialized.")
        }
        when (action) {
            PanoptesAction.NotifyComscoreUxActive -> {
                // In background mode, this only records that playback started. Comscore hears
                // about it only once the app is in the background.
                if (isBackgroundAudioTrackingEnabled) {
                    startAudioVisualBackgroundTracking()
                } else {
                    logger.withTag(logTag).debug("Notifying Comscore UX active")
                    Analytics.notifyUxActive()
                }
            }

            PanoptesAction.NotifyComscoreUxInactive -> {
                if (isBackgroundAudioTrackingEnabled) {
                    stopAudioVisualBackgroundTracking()
                } else {
                    logger.withTag(logTag).debug("Notifying Comscore UX inactive")
                    Analytics.notifyUxInactive()
                }
            }

            else -> return super.handleAction(action)
        }
        return Unit
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        if (isBackgroundAudioTrackingEnabled) {
            transitionAudioVisualExperienceToBackground()
        }
    }

    override fun onResume() {
        if (isBackgroundAudioTrackingEnabled) {
            transitionAudioVisualExperienceToForeground()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onUserInteracted() {
        super.onUserInteracted()
    }

    override fun updateConfig(config: PanoptesConfig) {
        // Once started, later configs are ignored. A config without a Comscore section leaves the
        // dispatcher unstarted, so a later call can retry.
        if (isInitialized) return
        config.comscoreConfig?.let { comscoreConfig ->
            logger.withTag(logTag).debug("Initializing Comscore with config: $comscoreConfig")
            val configuration = Analytics.getConfiguration()
            val publisherConfiguration = PublisherConfiguration.Builder()
                .publisherId(comscoreConfig.publisherId)
                .build()

            configuration.addClient(publisherConfiguration)

            // A blank name leaves the library's application name unset.
            if (comscoreConfig.applicationName.isNotBlank()) {
                configuration.setApplicationName(comscoreConfig.applicationName)
            }

            configuration.setUsagePropertiesAutoUpdateMode(
                toUsagePropertiesAutoUpdateMode(comscoreConfig.updateMode)
            )

            // Intervals under 60 seconds are dropped and leave the library's interval unset.
            // Longer ones are cut to whole seconds, so 90.5 seconds becomes 90.
            comscoreConfig.updateInterval
                .takeIf { it >= 60.seconds }
                ?.let { updateInterval -> configuration.setUsagePropertiesAutoUpdateInterval(updateInterval.inWholeSeconds.toInt()) }

            if (config.buildType == PanoptesConfig.BuildType.DEBUG) {
                configuration.enableImplementationValidationMode()
            }

            // This flag decides whether the UX actions and the pause and resume hooks go through
            // the flag-based helpers.
            isBackgroundAudioTrackingEnabled =
                comscoreConfig.updateMode == ComscoreConfig.UpdateMode.ForegroundAndBackground

            Analytics.start(context)

            // Set only after start returns, so a failure above leaves the dispatcher unstarted and
            // a later updateConfig runs the whole setup again.
            isInitialized = true
        }
    }

    /**
     * create ignores the clock, error listener and coroutine scope.
     */
    public companion object Creator : EventDispatcherCreator {
        public const val PAGE_VIEW: String = "comscore_view_event_name"

        override fun create(
            context: Context,
            logger: AndroidLogger,
            logTag: String,
            clock: Clock,
            errorListener: (Throwable) -> Unit,
            analyticsScope: CoroutineScope,
        ): EventDispatcher {
            return ComscoreEventDispatcher(context, logger, logTag)
        }
    }
}

/*
 * Sends page-view events to the Chartbeat tracker and keeps the last tracked view so that an
 * identical view sent again is not tracked twice. updateConfig must run first with a Chartbeat
 * config: until it does, dispatchEvent and handleAction throw and onUserInteracted does nothing.
 * The remembered view is set by dispatchEvent and cleared by the pause action. onPause reports
 * that the user left it, onResume tracks it again, and onUserInteracted only reports interaction
 * while one exists.
 */
package sg.com.selsadex.platform.android.panoptes.dispatcher

import android.content.Context
import com.chartbeat.androidsdk.Tracker
import kotlinx.coroutines.CoroutineScope
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.datetime.clock.Clock
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.singleLine
import sg.com.selsadex.platform.android.panoptes.config.ChartbeatConfig
import sg.com.selsadex.platform.android.panoptes.config.PanoptesConfig
import sg.com.selsadex.platform.android.panoptes.core.PanoptesAction
import sg.com.selsadex.platform.android.panoptes.core.payload.InternalPayloadKey
import sg.com.selsadex.platform.android.panoptes.core.payload.PanoptesPayloadKey
import sg.com.selsadex.platform.android.panoptes.extensions.analytics.VisitorCategory

public class ChartbeatEventDispatcher(
    private val context: Context,
    private val logger: AndroidLogger,
    private val logTag: String
) : EventDispatcher {

    /**
     * Data class equality lets dispatchEvent compare a new view with the last one field by field,
     * authors list included.
     */
    public data class PageViewInfo(
        public val viewId: String,
        public val viewTitle: String,
        public val authors: List<String>,
        public val sections: String?
    )

    /**
     * Stays null until updateConfig receives a Chartbeat config, then is never replaced, because
     * later updateConfig calls return early.
     */
    private var chartbeatConfig: ChartbeatConfig? = null
    /**
     * Null before the first tracked view and after the pause action, which turns the lifecycle and
     * interaction hooks into no-ops.
     */
    private var currentPageViewInfo: PageViewInfo? = null
    /**
     * Copied from the config at setup; while null, author names keep their spaces.
     */
    private var replaceSpacesInAuthorNames: String? = null

    /**
     * The GA4 key wins; a missing, blank or non-string GA4 value falls back to the GA3 key.
     */
    private fun getScreenName(propertiesMap: Map<String, *>): String? {
        return takeNonBlankString(propertiesMap, InternalPayloadKey.ScreenNameGA4.value)
            ?: takeNonBlankString(propertiesMap, InternalPayloadKey.ScreenNameGA3.value)
    }

    /**
     * Each field prefers the Chartbeat custom key over the generic one. For example, a payload
     * holding only ScreenNameGA3 = "Home" gives viewId "Home", viewTitle "Home", no authors and a
     * null section.
     */
    private fun makePageViewInfo(propertiesMap: Map<String, *>): PageViewInfo {
        val chartbeatCustomViewId =
            takeNonBlankString(propertiesMap, PanoptesPayloadKey.Chartbeat.CustomViewId.value)
        val chartbeatCustomViewTitle =
            takeNonBlankString(propertiesMap, PanoptesPayloadKey.Chartbeat.CustomViewTitle.value)
        val chartbeatCustomSection =
            takeNonBlankString(propertiesMap, PanoptesPayloadKey.Chartbeat.CustomSection.value)
        val chartbeatCustomAuthors =
            takeNonBlankString(
                propertiesMap,
                PanoptesPayloadKey.Chartbeat.CustomArticleAuthors.value
            )

        val url = takeNonBlankString(propertiesMap, InternalPayloadKey.Url.value)
        val pageName = takeNonBlankString(propertiesMap, InternalPayloadKey.PageName.value)
        val screenName = getScreenName(propertiesMap)
        val chapter1 = takeNonBlankString(propertiesMap, InternalPayloadKey.Chapter1.value)
        // A var, because custom authors replace it below.
        var authors = takeNonBlankString(propertiesMap, InternalPayloadKey.ArticleAuthorName.value)

        val viewId = chartbeatCustomViewId ?: url ?: screenName ?: "unknown"
        val viewTitle = chartbeatCustomViewTitle ?: pageName ?: screenName ?: "unknown"
        val section = chartbeatCustomSection ?: chapter1
        // Custom authors win even when ArticleAuthorName is also present.
        if (chartbeatCustomAuthors != null) authors = chartbeatCustomAuthors

        // With the replacement "_", "A B, C D" becomes ["A_B", "C_D"]. A gap between two commas
        // stays in the list as an empty string.
        val authorsList = authors?.split(",")?.map {
            val trimmedAuthor = it.trim()
            if (replaceSpacesInAuthorNames != null) trimmedAuthor.replace(
                " ",
                replaceSpacesInAuthorNames.orEmpty()
            )
            else trimmedAuthor
        } ?: emptyList()
        return PageViewInfo(viewId, viewTitle, authorsList, section)
    }

    /**
     * Non-string values and blank strings both come back as null, so the callers' fallback chains
     * skip them.
     */
    private fun takeNonBlankString(propertiesMap: Map<String, *>, key: String): String? {
        return (propertiesMap[key] as? String)?.takeIf { it.isNotBlank() }
    }

    /**
     * Authors and sections are sent only when present, so a view without them leaves earlier
     * tracker values in place.
     */
    private fun trackView(viewInfo: PageViewInfo) {
        Tracker.trackView(context, viewInfo.viewId, viewInfo.viewTitle)
        if (viewInfo.authors.isNotEmpty()) {
            Tracker.setAuthors(viewInfo.authors)
        }
        if (!viewInfo.sections.isNullOrEmpty()) {
            Tracker.setSections(viewInfo.sections)
        }
    }

    override suspend fun dispatchEvent(eventName: String, payload: Map<String, Any>) {
        // Throws before any tracker call when setup has not happened.
        chartbeatConfig ?: throw IllegalArgumentException(
            """
            Chartbeat config is not set. 
            Skipping dispatch of event: $eventName with payload: $payload
            """.singleLine()
        )
        // Both event names update the user's status, but only the page-view name passes through
        // the auto-track and exclusion checks below.
        if (eventName == PAGE_VIEW_EVENT_NAME || eventName == CHARTBEAT_VIEW_EVENT_NAME) {
            val visitorCategory =
                takeNonBlankString(payload, InternalPayloadKey.VisitorCategory.value)
            // With no visitor category, the tracker's user status is left as it was.
            if (visitorCategory != null) {
                when (VisitorCategory.toType(visitorCategory)) {
                    VisitorCategory.REGISTERED -> {
                        Tracker.setUserLoggedIn()
                    }

                    VisitorCategory.IAP,
                    VisitorCategory.SUBSCRIBER,
                    VisitorCategory.IAP_SUBSCRIBER -> {
                        Tracker.setUserPaid()
                    }

                    VisitorCategory.ANONYMOUS -> {
                        Tracker.setUserAnonymous()
                    }
                }
            }

            if (eventName == PAGE_VIEW_EVENT_NAME) {
                // When auto-tracking is off, page-view events stop here after setting user status,
                // so only CHARTBEAT_VIEW_EVENT_NAME events track views.
                if (chartbeatConfig?.autoTrackScreenViews == false) return
                val excludedScreenAttributes =
                    chartbeatConfig?.excludeScreensWithAttributes.orEmpty()
                // Each entry pairs a payload key with excluded values. If the payload's string for
                // that key is contained in the value, the event is dropped.
                for ((key, value) in excludedScreenAttributes) {
                    val attribute = takeNonBlankString(payload, key)
                    if (attribute != null && value.contains(attribute)) return
                }
            }

            val pageViewInfo = makePageViewInfo(payload)
            // Skips a repeat of the same view. After the pause action clears the field, the same
            // view is tracked again.
            if (pageViewInfo != currentPageViewInfo) {
                logger.withTag(logTag).debug("Dispatching Chartbeat event: $eventName with payload: $payload")
                trackView(pageViewInfo)
                currentPageViewInfo = pageViewInfo
            }
        } else throw IllegalArgumentException(
            """
            Failed to dispatch Chartbeat event: $eventName with payload: $payload. 
            Expected event name to be: $PAGE_VIEW_EVENT_NAME or $CHARTBEAT_VIEW_EVENT_NAME.
            """.singleLine()
        )
    }

    override suspend fun handleAction(action: PanoptesAction): Any {
        // Throws before handling any action when setup has not happened.
        chartbeatConfig
            ?: throw IllegalStateException("Did not handle action: $action. Chartbeat is not initialized.")

        when (action) {
            PanoptesAction.PauseChartbeatTracker -> {
                logger.withTag(logTag).debug("Pausing Chartbeat tracker.")
                Tracker.pauseTracker()
                // Clearing the field means the next view is tracked even if it is identical, and
                // onPause, onResume and onUserInteracted stay silent until then.
                currentPageViewInfo = null
            }

            else -> return super.handleAction(action)
        }
        // Unit is the result for handled actions. Unknown actions go to the interface default,
        // which throws.
        return Unit
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The view is kept so that onResume can track it again.
     */
    override fun onPause() {
        currentPageViewInfo?.let {
            logger.withTag(logTag).debug("Pausing the current Chartbeat view: $it")
            Tracker.userLeftView(it.viewId)
        }
    }

    override fun onResume() {
        currentPageViewInfo?.let {
            logger.withTag(logTag).debug("Resuming the current Chartbeat view: $it")
            trackView(it)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Returns quietly before setup instead of throwing.
     */
    override fun onUserInteracted() {
        chartbeatConfig ?: return

        currentPageViewInfo?.let {
            logger.withTag(logTag).debug("User interacted - Notifying Chartbeat tracker.")
            Tracker.userInteracted()
        }
    }

    /**
     * Only the first config that carries a Chartbeat section takes effect. A config without one
     * leaves the dispatcher unset, so a later call can still set it up.
     */
    override fun updateConfig(config: PanoptesConfig) {
        if (chartbeatConfig == null) {
            config.chartbeatConfig?.let { chartbeatConfig ->
                logger.withTag(logTag).debug("Initializing Chartbeat with config: $chartbeatConfig")
                Tracker.setupTracker(
                    chartbeatConfig.accountId,
                    chartbeatConfig.siteId,
                    context,
                    chartbeatConfig.truncateIPs
                )
                if (config.buildType == PanoptesConfig.BuildType.DEBUG) {
                    // Debug mode is only ever switched on here, never off.
                    Tracker.DEBUG_MODE = true
                }
                this.chartbeatConfig = chartbeatConfig
                replaceSpacesInAuthorNames = chartbeatConfig.replaceSpacesInAuthorNames
            }
        }
    }

    /**
     * create ignores the clock, error listener and coroutine scope.
     */
    public companion object Creator : EventDispatcherCreator {
        /**
         * Tracked like a page view, but never filtered by the auto-track and exclusion settings.
         */
        public const val CHARTBEAT_VIEW_EVENT_NAME: String = "chartbeat_view_event_name"
        public const val PAGE_VIEW_EVENT_NAME: String = "chartbeat_page_view_event_name"

        override fun create(
            context: Context,
            logger: AndroidLogger,
            logTag: String,
            clock: Clock,
            errorListener: (Throwable) -> Unit,
            analyticsScope: CoroutineScope,
        ): EventDispatcher {
            return ChartbeatEventDispatcher(context, logger, logTag)
        }
    }
}

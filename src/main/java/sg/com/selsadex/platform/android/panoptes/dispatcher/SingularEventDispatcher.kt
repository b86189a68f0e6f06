/*
 * Forwards analytics events to the Singular SDK, translating each inbound event name and its
 * payload map into Singular event names and attributes. updateConfig must run first with a
 * Singular config, because dispatchEvent throws until the SDK has been initialized. dispatchEvent
 * routes each name to a handler, and each handler reads and normalizes its payload keys, may drop
 * the event, and then calls the shared dispatchSingularEvent, which sends either a bare event or a
 * JSON attribute object. Lifecycle callbacks time one app session in sngSession. Media start and
 * end events time playback per media ID in the shared mediaSessions map.
 */
package sg.com.selsadex.platform.android.panoptes.dispatcher

import android.content.Context
import com.singular.sdk.Singular
import org.json.JSONObject
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.datetime.FormatPattern
import sg.com.selsadex.platform.android.commonutil.datetime.clock.Clock
import sg.com.selsadex.platform.android.commonutil.datetime.format
import sg.com.selsadex.platform.android.commonutil.session.AbstractSession
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.singleLine
import sg.com.selsadex.platform.android.panoptes.config.PanoptesConfig
import sg.com.selsadex.platform.android.panoptes.core.payload.InternalPayloadKey
import sg.com.selsadex.platform.android.panoptes.core.payload.PanoptesPayloadKey
import sg.com.selsadex.platform.android.panoptes.extensions.analytics.VisitorCategory
import kotlinx.coroutines.CoroutineScope

/**
 * Built through the Creator companion's create; holds mutable session state, so one instance
 * should see the whole lifecycle and event stream it reports on.
 */
public class SingularEventDispatcher(
    private val context: Context,
    private val logger: AndroidLogger,
    private val logTag: String,
    private val clock: Clock,
) : EventDispatcher {

    /**
     * Set once, by the first updateConfig call that carries a Singular config, and never cleared.
     */
    private var isInitialized: Boolean = false
    /**
     * Non-null only between onResume and the next onStop; sessionEnd uses its absence to skip the
     * end event.
     */
    private var sngSession: SngSession? = null
    /**
     * Shared by video and audio handlers and keyed by media ID alone, so a video and an audio item
     * with the same ID share one entry; an entry exists from its start event until its end event.
     */
    private val mediaSessions = mutableMapOf<String, MediaSession>()

    override suspend fun dispatchEvent(
        eventName: String,
        payload: Map<String, Any>
    ) {
        // Throws IllegalStateException with the single-lined message when updateConfig has not
        // initialized Singular, so callers get a failure rather than a silent drop.
        check(isInitialized) {
            """
            Singular config is not set. 
            Skipping dispatch of event event: $eventName with payload: $payload
            """.singleLine()
        }

        // Matches against wire names: CustomEvents.toString returns eventName, so PurchaseSuccess
        // compares equal to "sng_purchase_success", while the other branches use the inbound names
        // from the companion constants.
        when (eventName) {
            // Both purchase outcomes share one handler, which forwards the incoming name unchanged
            // as the Singular event name.
            CustomEvents.PurchaseSuccess.toString(),
            CustomEvents.PurchaseFail.toString() -> {
                dispatchPurchaseEvent(
                    eventName = eventName,
                    payloadData = payload
                )
            }
            CustomEvents.ChapterTab.toString() -> {
                dispatchChapterTabEvent(payloadData = payload)
            }
            CUSTOM_ACTION_EVENT_NAME -> {
                dispatchCustomActionEvent(payloadData = payload)
            }
            CONTENT_VIEW_EVENT_NAME -> {
                dispatchContentEvent(payloadData = payload)
            }
            USER_LOGGED_IN_EVENT_NAME -> {
                dispatchLoginEvent(
                    eventName = eventName,
                    payloadData = payload
                )
            }
            VIDEO_PLAY_SESSION_START_EVENT_NAME,
            VIDEO_PLAY_SESSION_END_EVENT_NAME -> {
                dispatchVideoEvent(
                    eventName = eventName,
                    payloadData = payload
                )
            }
            AUDIO_PLAY_SESSION_START_EVENT_NAME,
            AUDIO_PLAY_SESSION_END_EVENT_NAME -> {
                dispatchAudioEvent(
                    eventName = eventName,
                    payloadData = payload
                )
            }
            else -> {
                // Unrecognized names are only logged at debug level, so an event with a misspelled
                // name disappears without an error.
                logger.withTag(logTag = logTag)
                    .debug("Invalid Singular Event: $eventName with payload: $payload")
            }
        }
    }

    override fun onResume() {
        // The session event is sent before the superclass callback runs.
        sessionStart()
        super.onResume()
    }

    override fun onStop() {
        // Closes the app session and reports its duration before delegating to the superclass.
        sessionEnd()
        super.onStop()
    }

    override fun updateConfig(config: PanoptesConfig) {
        // Later calls are ignored even if they carry a different config, so credentials cannot be
        // switched after the first initialization.
        if (isInitialized) {
            logger.withTag(logTag = logTag).debug("Singular Already Initiated.")
            return
        }
        // With no Singular config the dispatcher stays uninitialized, and a later updateConfig
        // call can still initialize it.
        config.singularConfig?.let { singular ->
            logger.withTag(logTag = logTag).debug("Initializing Singular with config $singular")
            // The device ID is attached as a global property under the sng_attr_device_id key, so
            // Singular adds it to every later event instead of each handler doing so.
            val singularConfig = com.singular.sdk.SingularConfig(singular.apiKey, singular.apiSecret)
                .withGlobalProperty(Creator.CustomAttributes.AttrDeviceId.toString(), singular.deviceId, true)

            // Extra SDK logging is enabled only for debug builds.
            if(config.buildType == PanoptesConfig.BuildType.DEBUG){
                singularConfig.withLoggingEnabled().withLogLevel(1)
            }

            // The flag is set only after Singular.init returns; if init throws, the dispatcher
            // stays uninitialized.
            Singular.init(context, singularConfig)
            isInitialized = true
        }
    }

    private fun dispatchVideoEvent(
        eventName: String,
        payloadData: Map<String, Any>
    ) {
        // When the content type is missing or not a String, the nullable equals compares null with
        // "short video" and yields false, so the payload counts as a regular video; matching trims
        // and ignores case, so " Short Video " counts as short.
        val isShortVideo = (payloadData[InternalPayloadKey.ContentType.value] as? String)
            ?.trim()
            .equals(other = "short video", ignoreCase = true)
        // Blank IDs become null so they are rejected below; the trim comes after the blank check,
        // and "  v1 " becomes "v1".
        val videoId = (payloadData[InternalPayloadKey.VideoId.value] as? String)
            ?.takeUnless { it.isBlank() }
            ?.trim()

        // Without an ID no media session can be keyed, so the event is logged as a warning and
        // dropped.
        if (videoId == null) {
            logger.withTag(logTag)
                .warn(
                    """
                        Video ID not found for event: $eventName with payload: $payloadData
                        """.singleLine()
                )
            return
        }

        // Any event name other than the start constant is treated as an end, which here can only
        // be the end constant because of the routing in dispatchEvent.
        dispatchVideoSession(
            isShortVideo = isShortVideo,
            isSessionStarted = eventName == VIDEO_PLAY_SESSION_START_EVENT_NAME,
            videoId = videoId
        )
    }

    private fun dispatchAudioEvent(
        eventName: String,
        payloadData: Map<String, Any>
    ) {
        // Same normalization as for video: a trimmed, case-insensitive match against "podcast
        // audio", with a missing value counting as non-podcast.
        val isPodcast = (payloadData[InternalPayloadKey.ContentType.value] as? String)
            ?.trim()
            .equals(other = "podcast audio", ignoreCase = true)
        val audioId = (payloadData[InternalPayloadKey.AudioId.value] as? String)
            ?.takeUnless { it.isBlank() }
            ?.trim()

        if (audioId == null) {
            logger.withTag(logTag = logTag)
                .warn(
                    """
                        Audio ID not found for event: $eventName with payload: $payloadData
                        """.singleLine()
                )
            return
        }

        // Non-podcast audio is dropped silently after the ID check, so only podcasts produce
        // Singular audio sessions.
        if(!isPodcast) return

        dispatchAudioSession(
            isSessionStarted = eventName == AUDIO_PLAY_SESSION_START_EVENT_NAME,
            audioId = audioId
        )
    }

    /**
     * Dispatches a chapter tab event to Singular.
     *
     * Builds the chapter string from the normalized payload using the format "1<value1>, 2<value2>"
     * and sends the SNG_CHAPTER_TAB event with the formatted chapter attribute.
     *
     * @param payloadData Raw panoptes payload.
     */
    private fun dispatchChapterTabEvent(payloadData: Map<String, Any>) {
        // When no chapter can be built the map stays empty, and the event is sent with no
        // attributes rather than being skipped.
        val attributes: MutableMap<CustomAttributes, Any> = mutableMapOf()
        makeSingularChapter(payloadData = payloadData)?.let { chapter ->
            attributes[Creator.CustomAttributes.AttrChapter] = chapter
        }

        dispatchSingularEvent(
            event = Creator.CustomEvents.ChapterTab,
            attributes = attributes
        )
    }

    /**
     * Dispatches article content view events to Singular.
     */
    private fun dispatchContentEvent(payloadData: Map<String, Any>) {
        // The type is compared without trimming, so " article" does not match; the category is
        // dropped when blank but is not trimmed.
        val contentType = payloadData[InternalPayloadKey.ContentType.value] as? String
        val contentCategory = (payloadData[InternalPayloadKey.ContentCategory.value] as? String)
            ?.takeUnless { it.isBlank() }

        // Null-safe check: a missing type gives null, which is not true, so only an "article" type
        // in any case continues.
        if (contentType?.equals(other = "article", ignoreCase = true) != true) {
            return
        }

        val attributes: MutableMap<CustomAttributes, Any> = mutableMapOf()
        makeSingularChapter(payloadData = payloadData)?.let { chapter ->
            attributes[Creator.CustomAttributes.AttrChapter] = chapter
        }

        if (contentCategory != null) {
            attributes[Creator.CustomAttributes.AttrContentCategory] = contentCategory
        }

        dispatchSingularEvent(
            event = Creator.CustomEvents.ContentView,
            attributes = attributes
        )
    }

    /**
     * Returns null when chapter 1 is missing or blank, even if chapter 2 is present. Example:
     * chapter1 "News" and chapter2 " World " give "1News, 2World", and chapter1 "News" alone gives
     * "1News".
     */
    private fun makeSingularChapter(payloadData: Map<String, Any>): String? {
        val chapter1 = (payloadData[PanoptesPayloadKey.Singular.Chapter1.value] as? String)
            ?.takeUnless { it.isBlank() }
            ?.trim()
        val chapter2 = (payloadData[PanoptesPayloadKey.Singular.Chapter2.value] as? String)
            ?.takeUnless { it.isBlank() }
            ?.trim()

        if(chapter1 == null){
            return null
        }

        // orEmpty turns a missing chapter 2 into an empty suffix, so no dangling ", 2" is
        // produced.
        val chapter2Token = chapter2?.let { ", 2$it" }.orEmpty()
        return "1$chapter1$chapter2Token"
    }

    private fun dispatchCustomActionEvent(payloadData: Map<String, Any>) {
        val clickAction = payloadData[InternalPayloadKey.ClickAction.value] as? String
        // Unlike the other comparisons, this one is case-sensitive: after trimming, only the exact
        // lowercase "click" passes, and a missing action fails because null does not equal
        // "click".
        if (clickAction?.trim().equals(other = "click", ignoreCase = false)) {
            // The category is trimmed and lowercased before matching, so "Subscribe" and "
            // subscribe " both route to the subscribe handler.
            val clickCategory = (payloadData[InternalPayloadKey.ClickCategory.value] as? String)
                ?.takeUnless { it.isBlank() }
                ?.trim()
                ?.lowercase()
            // Categories other than the three listed are ignored without logging.
            when (clickCategory) {
                "subscribe" -> dispatchSubscribeEvent(payloadData = payloadData)
                "redemption_mall" -> dispatchRedemptionMallEvent(payloadData = payloadData)
                "home edition" -> dispatchHomeEditionEvent(payloadData = payloadData)
            }
        }
    }

    /**
     * Dispatches a Singular login event for the visitor category found in the payload.
     *
     * The visitor category defaults to anonymous when it is missing, and anonymous visitors
     * are ignored. The visitor id, when present and not blank, is sent as an attribute.
     *
     * @param eventName the incoming event name, used for logging.
     * @param payloadData the panoptes payload.
     */
    private fun dispatchLoginEvent(eventName: String, payloadData: Map<String, Any>) {
        // A missing or non-String category falls back to the anonymous name, which maps to no
        // Singular event below.
        val visitorCategory = payloadData[InternalPayloadKey.VisitorCategory.value] as? String
            ?: VisitorCategory.ANONYMOUS.toString()

        // Blank IDs are dropped, but the value is not trimmed before it is sent.
        val mySPHId = (payloadData[InternalPayloadKey.VisitorId.value] as? String)
            ?.takeUnless { it.isBlank() }

        val singularEventName = VisitorCategory
            .toType(visitorCategory)
            .toSingularEventName()

        // A null event name means the category is not reported and the event is only logged;
        // REGISTERED sends a login-register event, and the subscriber categories send a
        // login-subscriber event.
        when (singularEventName) {
            null -> {
                logger.withTag(logTag = logTag)
                    .debug(
                        """
                        Singular event: $eventName ignored for visitor category: $visitorCategory
                        """.singleLine()
                    )
            }
            else -> {
                // Null when no visitor ID is present, which selects the overload call without
                // attributes.
                val attributes = mySPHId?.let { mySphId ->
                    mapOf(Creator.CustomAttributes.AttrMySPHId to mySphId)
                }

                if (attributes == null) {
                    dispatchSingularEvent(event = singularEventName)
                } else {
                    dispatchSingularEvent(
                        event = singularEventName,
                        attributes = attributes
                    )
                }
            }
        }
    }

    /**
     * Dispatches subscribe click events to Singular.
     *
     * Only `sng_click_subscribe` is emitted, and only when the click label in [payloadData]
     * matches one of the supported subscribe entry points.
     *
     * Click label matching behavior:
     * - normalizes value to trimmed lowercase
     * - checks the entry point keywords in a fixed order; the first match wins
     */
    private fun dispatchSubscribeEvent(payloadData: Map<String, Any>) {
        // Trimmed and lowercased so the keyword checks below ignore case and surrounding spaces.
        val clickLabel = (payloadData[InternalPayloadKey.ClickLabel.value] as? String)
            ?.trim()
            ?.lowercase()

        // Order decides overlapping labels: "cue_android_epaper_onboarding" gives "onboarding"
        // because that check comes first, and "settings_paywall" gives "settings". Only the epaper
        // rule is a prefix test; the others match anywhere in the label.
        val entryPoint = when {
            clickLabel == null -> null
            clickLabel.contains(other = "onboarding") -> "onboarding"
            clickLabel.startsWith(prefix = "cue_android_epaper") -> "epaper"
            clickLabel.contains(other = "settings") -> "settings"
            clickLabel.contains(other = "top_toolbar") -> "article"
            clickLabel.contains(other = "paywall") -> "paywall"
            else -> null
        }

        // Labels that match no entry point send nothing.
        if (entryPoint == null) return

        dispatchSingularEvent(
            event = CustomEvents.ClickSubscribe,
            attributes = mapOf(CustomAttributes.AttrEntryPoint to entryPoint)
        )
    }

    /**
     * Dispatches a Singular redemption mall engagement event when
     * the click category is "redemption_mall".
     */
    private fun dispatchRedemptionMallEvent(payloadData: Map<String, Any>) {
        // Not trimmed; a blank ID is treated as absent, and the event is then sent without
        // attributes.
        val mySPHId = (payloadData[InternalPayloadKey.VisitorId.value] as? String)
            ?.takeUnless { it.isBlank() }
        val attributes = mutableMapOf<CustomAttributes, Any>()

        if(mySPHId != null){
            attributes[Creator.CustomAttributes.AttrMySPHId] = mySPHId
        }

        dispatchSingularEvent(
            event = Creator.CustomEvents.ZbSettingsRedemptionMall,
            attributes = attributes
        )
    }

    private fun dispatchHomeEditionEvent(payloadData: Map<String, Any>) {
        val clickLabel = (payloadData[InternalPayloadKey.ClickLabel.value] as? String)
            ?.trim()
            ?.lowercase()
        // Exact match after trimming and lowercasing; other labels, such as "malaysia", give null
        // and stop the event.
        val homeEdition = when(clickLabel){
            "global" -> "Global"
            "china" -> "China"
            "singapore" -> "SG"
            else -> null
        }
        // Example: a level-2 name " ZB " and the label "Singapore" produce the attribute "zb -
        // SG".
        val level2Name = (payloadData[InternalPayloadKey.Level2SiteName.value] as? String)
            ?.takeUnless { it.isBlank() }
            ?.trim()
            ?.lowercase()

        // Both parts are required; if either is missing, nothing is sent.
        if(homeEdition == null || level2Name == null) {
            return
        }

        val attributes: MutableMap<CustomAttributes, Any> = mutableMapOf()
        attributes[Creator.CustomAttributes.AttrZbHomeEdition] = "$level2Name - $homeEdition"

        dispatchSingularEvent(
            event = Creator.CustomEvents.ZbHomeEdition,
            attributes = attributes
        )
    }

    private fun sessionEnd(){
        // Stop runs before the duration is read, so the duration covers start to stop; it is then
        // converted to Int milliseconds.
        sngSession?.stop()
        val durationMs = sngSession?.duration?.inWholeMilliseconds?.toInt()
        // Clearing the session means a second onStop without an onResume in between takes the skip
        // branch below.
        sngSession = null

        // Null when no session exists, for example when onStop arrives before any onResume.
        if (durationMs == null) {
            logger.withTag(logTag)
                .debug("Skipping Singular sessionEnd: sessionStart was never recorded for this cycle.")
            return
        }

        val attributes = mapOf<CustomAttributes, Any>(
            Creator.CustomAttributes.AttrDuration to durationMs
        )

        dispatchSingularEvent(
            event = Creator.CustomEvents.SessionEnd,
            attributes = attributes
        )
    }

    private fun sessionStart(){
        // Any session left from an earlier onResume is replaced without an end event for it.
        sngSession = SngSession(clock = clock)
        sngSession?.start()

        // The start event carries the clock's current time formatted as ISO 8601, not a duration.
        val attributes = mapOf<CustomAttributes, Any>(
            Creator.CustomAttributes.AttrTimestamp to clock.toSingularTimeStamp(),
        )

        dispatchSingularEvent(
            event = Creator.CustomEvents.SessionStart,
            attributes = attributes
        )
    }

    /**
     * Tracks the lifecycle of a single media playback session (audio or video).
     *
     * A session represents one playback lifecycle between [start] and [stop].
     * [SingularEventDispatcher] manages multiple sessions using a map keyed by media ID,
     * and a start event for an ID that already has an active session is skipped.
     *
     * This class extends [AbstractSession], which provides the base structure for
     * calculating playback duration across start and stop actions.
     */
    class MediaSession(
        private val mediaId: String,
        clock: Clock
    ) : AbstractSession(clock = clock) {
        /**
         * The media ID doubles as the session ID that AbstractSession exposes.
         */
        override val id: String
            get() = mediaId
    }

    /**
     * Returns true only when a new session was created and started, and callers send the start
     * event only in that case; a repeated start for the same ID keeps the original start time.
     */
    private fun startMediaSession(mediaId: String, event: Creator.CustomEvents): Boolean {
        if (mediaSessions.containsKey(mediaId)) {
            logger.withTag(logTag)
                .debug(
                    """
                    Skipping Singular event: $event. 
                    Media session is already active for: $mediaId
                    """.singleLine()
                )
            return false
        }

        val session = MediaSession(mediaId = mediaId, clock = clock)
        // Started before it is stored, so a stored entry always has a start time for the later
        // duration read.
        session.start()
        mediaSessions[mediaId] = session
        return true
    }

    private fun dispatchSingularEvent(
            event: CustomEvents,
            attributes: Map<CustomAttributes, Any> = emptyMap()
    ) {
        // Converts the enum to its wire name through toString and delegates to the string
        // overload.
        dispatchSingularEvent(name = event.toString(), attributes = attributes)
    }

    private fun dispatchPurchaseEvent(
        eventName: String,
        payloadData: Map<String, Any>
    ) {
        // Only the type is required: a blank product ID passes the check below and is sent as it
        // is.
        val productId = payloadData[PanoptesPayloadKey.Singular.ProductId.value] as? String
        val transactionType = (payloadData[InternalPayloadKey.TransactionType.value] as? String)
            ?.takeUnless { it.isBlank() }
        val mySPHId = (payloadData[InternalPayloadKey.VisitorId.value] as? String)
            ?.takeUnless { it.isBlank() }
        val entryPoint = (payloadData[PanoptesPayloadKey.Singular.EntryPoint.value] as? String)
            ?.takeUnless { it.isBlank() }

        // Throws IllegalStateException when the product ID is missing or not a String, so nothing
        // partial is sent.
        check(productId != null) {
            """
                Failed to dispatch Singular event: $eventName with payload: $payloadData. 
                Expected payload to contain key: ${PanoptesPayloadKey.Singular.ProductId.value}, 
                with value of type: String.
            """.singleLine()
        }

        // The product ID is always present, and the three optional attributes are added only when
        // they are non-blank.
        val attributes = mutableMapOf<CustomAttributes, Any>().apply {
            this[Creator.CustomAttributes.AttrProductId] = productId
            transactionType?.let { this[Creator.CustomAttributes.AttrTransactionType] = it }
            mySPHId?.let { this[Creator.CustomAttributes.AttrMySPHId] = it }
            entryPoint?.let { this[Creator.CustomAttributes.AttrEntryPoint] = it }
        }
        // Uses the incoming name directly, since the routed purchase names are already the
        // Singular wire names.
        dispatchSingularEvent(
            name = eventName,
            attributes = attributes
        )
    }

    private fun dispatchVideoSession(
        isShortVideo: Boolean,
        isSessionStarted: Boolean,
        videoId: String
    ) {
        if (isSessionStarted) {
            // Selects the shorts or regular event pair from the content type of this payload
            // alone.
            val startEvent = if (isShortVideo) CustomEvents.ShortsPlaySessionStart
            else CustomEvents.VideoPlaySessionStart

            if (startMediaSession(mediaId = videoId, event = startEvent)) {
                val attributes = mapOf<CustomAttributes, Any>(
                    Creator.CustomAttributes.AttrTimestamp to clock.toSingularTimeStamp(),
                )
                dispatchSingularEvent(event = startEvent, attributes = attributes)
            }
        } else {
            // Stop, read the duration, then remove: the removal frees the ID for a new start
            // event.
            mediaSessions[videoId]?.stop()
            val durationMs = mediaSessions[videoId]?.duration?.inWholeMilliseconds?.toInt()
            mediaSessions.remove(videoId)

            // An end event with no matching start produces no Singular event. The end event type
            // comes from the end payload's content type, not from the content type of the start
            // event.
            durationMs?.let {
                val endEvent = if (isShortVideo) CustomEvents.ShortsPlaySessionEnd
                else CustomEvents.VideoPlaySessionEnd

                val durationAttr = mapOf<CustomAttributes, Any>(
                    Creator.CustomAttributes.AttrDuration to it,
                )
                dispatchSingularEvent(event = endEvent, attributes = durationAttr)
            }
        }
    }

    private fun dispatchAudioSession(
        isSessionStarted: Boolean,
        audioId: String
    ) {
        if (isSessionStarted) {
            // Only podcast audio reaches this method, so there is a single pair of events.
            val startEvent = CustomEvents.PodcastSessionStart

            if (startMediaSession(mediaId = audioId, event = startEvent)) {
                val attributes = mapOf<CustomAttributes, Any>(
                    Creator.CustomAttributes.AttrTimestamp to clock.toSingularTimeStamp(),
                )
                dispatchSingularEvent(event = startEvent, attributes = attributes)
            }
        } else {
            // Same stop, read and remove order as for video, so a later start for this ID opens a
            // fresh session.
            mediaSessions[audioId]?.stop()
            val durationMs = mediaSessions[audioId]?.duration?.inWholeMilliseconds?.toInt()
            mediaSessions.remove(audioId)

            durationMs?.let {
                val durationAttr = mapOf<CustomAttributes, Any>(
                    Creator.CustomAttributes.AttrDuration to it,
                )
                dispatchSingularEvent(event = CustomEvents.PodcastSessionEnd, attributes = durationAttr)
            }
        }
    }

    /**
     * Times the app session between onResume and onStop; its ID is a fixed string because only one
     * such session exists at a time.
     */
    class SngSession(
        clock: Clock
    ) : AbstractSession(clock = clock) {
        override val id: String
            get() = "SingularEventDispatcherSession"
    }

    private fun VisitorCategory.toSingularEventName(): CustomEvents? {
        // The when is exhaustive with no else branch, so a new VisitorCategory value will not
        // compile until it is mapped here.
        return when (this) {
            VisitorCategory.REGISTERED -> {
                CustomEvents.LoginRegister
            }

            VisitorCategory.SUBSCRIBER,
            VisitorCategory.IAP_SUBSCRIBER,
            VisitorCategory.IAP -> {
                CustomEvents.LoginSubscriber
            }

            VisitorCategory.ANONYMOUS -> {
                null
            }
        }
    }

    private fun Clock.toSingularTimeStamp(): String {
        // Reads the clock each time it is called, so start events carry the moment of dispatch.
        return currentTime().format(FormatPattern.ISO8601)
    }

    /**
     * Dispatches a Singular event with optional attributes.
     *
     * If the attributes map is empty, the event is dispatched without extra fields.
     * If attributes are provided, they are serialized into a JSON payload
     * using each attribute's name as the key.
     *
     * @param name the Singular event name.
     * @param attributes key-value pairs keyed by [CustomAttributes] enum types.
     */
    private fun dispatchSingularEvent(
        name: String,
        attributes: Map<CustomAttributes, Any> = emptyMap(),
    ) {
        // An empty map sends the bare event, so callers that pass no attributes or an empty map
        // both reach this branch.
        if (attributes.isEmpty()) {
            Singular.event(name)
            logger.withTag(logTag).debug("Dispatching Singular event: $name")
        } else {
            // CustomAttributes.toString returns attrName, so the JSON keys are wire names such as
            // "sng_attr_duration" rather than enum constant names.
            val rawMap = attributes.mapKeys { (key, _) -> key.toString() }
            Singular.eventJSON(name, JSONObject(rawMap))
            logger.withTag(logTag)
                .debug(
                    """
                        Dispatching Singular event: $name with attributes: $attributes
                        """.singleLine()
                )
        }
    }

    /**
     * Acts both as the factory for this dispatcher and as the namespace for its event names and
     * attribute keys.
     */
    companion object Creator : EventDispatcherCreator {

        /**
         * The inbound names below are compared in dispatchEvent and are not sent to Singular; the
         * outbound names are in CustomEvents.
         */
        const val CUSTOM_ACTION_EVENT_NAME = "sng_custom_action_event_name"
        const val CONTENT_VIEW_EVENT_NAME = "sng_content_view_event_name"
        const val USER_LOGGED_IN_EVENT_NAME = "sng_login_event_name"
        const val VIDEO_PLAY_SESSION_START_EVENT_NAME = "sng_videoplay_session_start_event_name"
        const val VIDEO_PLAY_SESSION_END_EVENT_NAME = "sng_videoplay_session_end_event_name"
        const val AUDIO_PLAY_SESSION_START_EVENT_NAME = "sng_audioplay_session_start_event_name"
        const val AUDIO_PLAY_SESSION_END_EVENT_NAME = "sng_audioplay_session_end_event_name"

        /**
         * Builds a new dispatcher from context, logger, log tag and clock; the error listener and
         * scope are not passed on.
         */
        override fun create(
            context: Context,
            logger: AndroidLogger,
            logTag: String,
            clock: Clock,
            errorListener: (Throwable) -> Unit,
            analyticsScope: CoroutineScope
        ): EventDispatcher {
            return SingularEventDispatcher(
                context = context,
                logger = logger,
                logTag = logTag,
                clock = clock
            )
        }

        /**
         * Outbound Singular event names. Three of them, PurchaseSuccess, PurchaseFail and
         * ChapterTab, also act as inbound route names in dispatchEvent.
         */
        internal enum class CustomEvents(val eventName: String) {
            SessionStart("sng_session_start"),
            SessionEnd("sng_session_end"),
            PurchaseSuccess("sng_purchase_success"),
            PurchaseFail("sng_purchase_fail"),
            LoginRegister("sng_login_register"),
            LoginSubscriber("sng_login_subscriber"),
            ContentView("sng_content_view"),
            VideoPlaySessionStart("sng_videoplay_session_start"),
            VideoPlaySessionEnd("sng_videoplay_session_end"),
            ShortsPlaySessionStart("sng_shortsplay_session_start"),
            ShortsPlaySessionEnd("sng_shortsplay_session_end"),
            PodcastSessionStart("sng_podcast_session_start"),
            PodcastSessionEnd("sng_podcast_session_end"),
            ClickSubscribe("sng_click_subscribe"),
            ChapterTab("sng_chapter_tab"),
            ZbHomeEdition("sng_zb_homeedition"),
            ZbSettingsRedemptionMall("sng_zb_settings_redemption_mall");

            /**
             * Both routing and sending rely on this returning the wire name, so changing it breaks
             * matches in dispatchEvent and changes the names sent.
             */
            override fun toString(): String {
                return eventName
            }
        }

        /**
         * Typed custom attribute keys used for Singular events.
         *
         * @property attrName the attribute key sent to Singular when the value is dispatched.
         */
        internal enum class CustomAttributes(val attrName: String) {
            /**
             * Sent only as a global property at initialization, not per event.
             */
            AttrDeviceId("sng_attr_device_id"),
            AttrTimestamp("sng_attr_timestamp"),
            AttrDuration("sng_attr_duration"),
            AttrProductId("sng_attr_product_id"),
            AttrTransactionType("sng_attr_transaction_type"),
            AttrEntryPoint("sng_attr_entry_point"),
            AttrMySPHId("sng_attr_mySPH_id"),
            AttrChapter("sng_attr_chapter"),
            AttrContentCategory("sng_attr_content_category"),
            AttrZbHomeEdition("sng_attr_zb_homeedition");

            /**
             * Used by dispatchSingularEvent to build the JSON keys, so it must return the wire
             * name.
             */
            override fun toString(): String = attrName
        }
    }
}

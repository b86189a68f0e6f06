/*
 * Forwards a fixed set of analytics events to MoEngage and keeps MoEngage's user identity in step
 * with the identifiers carried on screen-view payloads. dispatchEvent checks the event name, turns
 * a logout event into a switch to an anonymous identity, applies identifiers on screen views, then
 * converts the payload into MoEngage Properties. Identity changes go through transitionIdentity.
 * Moving away from a registered identity logs out first and parks the new identity in
 * pendingIdentity until the logout-complete listener fires; any other change is identified at
 * once. The current identity is cached in memory after a single lazy read from the identity store
 * and written back to disk on analyticsScope. A read-back poll of MoEngage must finish before
 * coreServices is notified.
 */
package sg.com.selsadex.platform.android.panoptes.dispatcher

import android.content.Context
import com.moengage.core.MoECoreHelper
import com.moengage.core.Properties
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.moengage.core.model.AppStatus
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.singleLine
import sg.com.selsadex.platform.android.commonutil.uniqueidgen.UniqueIdGenerator
import sg.com.selsadex.platform.android.commonutil.uniqueidgen.UniqueIdGeneratorImpl
import sg.com.selsadex.platform.android.panoptes.config.PanoptesConfig
import sg.com.selsadex.platform.android.panoptes.core.payload.InternalPayloadKey
import sg.com.selsadex.platform.android.panoptes.core.payload.PanoptesPayloadKey
import unnamed.CoreServices

/**
 * The internal constructor takes every collaborator directly. Creator.create builds the default
 * tracker, ID generator and identity store from the context.
 */
class MoEngageEventDispatcher internal constructor(
    private val context: Context,
    private val logger: AndroidLogger,
    private val logTag: String,
    private val analyticsScope: CoroutineScope,
    private val appInstallStatusTracker: AppInstallStatusTracker,
    private val uniqueIdGenerator: UniqueIdGenerator,
    private val identityStore: MoEngageIdentityStore,
    private val coreServices: CoreServices,
) : EventDispatcher {

    /**
     * Snapshot of the identity and attributes to apply once a MoEngage logout has finished.
     * handleLogoutComplete consumes it exactly once.
     */
    internal data class PendingIdentity(
        val moEngageIdentity: MoEngageIdentity,
        val customUserAttributes: Map<String, Any>,
    )

    /**
     * Every screen view sends every entry. The value comes from transform applied to the non-blank
     * payload string, or from emptyValue when the key is missing, blank or not a String. The
     * default transform passes the string through unchanged.
     */
    enum class CustomUserAttribute(
        val eventAttributeKey: InternalPayloadKey,
        val moEngageAttributeName: String,
        val emptyValue: Any,
        val transform: (String) -> Any = { it },
    ) {
        // A missing category becomes "anonymous". A ServiceFlag value of "a|b" becomes the JSON
        // array ["a","b"], and a missing value becomes an empty array.
        VisitorCategory(
            eventAttributeKey = InternalPayloadKey.VisitorCategory,
            moEngageAttributeName = "visitorCategory",
            emptyValue = "anonymous",
        ),
        ServiceFlag(
            eventAttributeKey = InternalPayloadKey.ServiceFlag,
            moEngageAttributeName = "service_flags",
            emptyValue = JSONArray(),
            transform = { JSONArray(it.split("|")) },
        );
    }

    /**
     * Only these event names are accepted; dispatchEvent throws IllegalArgumentException for any
     * other name.
     */
    enum class Event(val eventName: String) {
        ScreenView("screen_view"),
        AudioStart("audio_start"),
        /**
         * The AudioPlay constant maps to the wire name "audio_resume", not "audio_play".
         */
        AudioPlay("audio_resume"),
        AudioPause("audio_pause"),
        AudioClose("audio_close"),
        AudioPlayerDrag("audio_player_drag"),
        AudioProgress("audio_progress"),
        AudioComplete("audio_complete"),
        Search("search"),
        CampaignDetails("campaign_details"),
        CustomAction("custom_app_event"),
        PurchaseViewItemList("view_item_list"),
        PurchaseSelectItem("select_item"),
        PurchaseBeginCheckout("begin_checkout"),
        PurchaseSuccess("purchase"),
        PurchaseFail("purchase_failed"),
        /**
         * Never tracked as a MoEngage event; it only switches the identity to anonymous.
         */
        UserLoggedOut(eventName = "user_logged_out"),
    }

    /**
     * Last identity handed to MoEngage, or read from the store. It stays null until one of these
     * happens, which transitionIdentity treats like an anonymous predecessor.
     */
    private var currentMoEngageIdentity: MoEngageIdentity? = null
    /**
     * Non-null only between performLogout and the logout-complete callback.
     */
    private var pendingIdentity: PendingIdentity? = null
    /**
     * Makes the store read happen once, so a stale disk value never overwrites an identity already
     * set in memory.
     */
    private var didLoadPersistedIdentity = false
    /**
     * Keeps listener registration to one per dispatcher, since each logout would otherwise add
     * another callback.
     */
    private var didAddLogoutCompleteListener = false

    /**
     * Transitions to a new MoEngage identity property set.
     *
     * If there is no previous identity, just transition and log it.
     *
     * If the previous identity is anonymous, just transition and log it.
     *
     * If both the previous and the new identity are registered, we must
     * first [performLogout] before transitioning and logging it.
     */
    private fun transitionIdentity(
        moEngageIdentity: MoEngageIdentity,
        customUserAttributes: Map<String, Any>,
    ) {
        // If the identity has not changed:
        //   - Only refresh user attributes.
        if (moEngageIdentity == currentMoEngageIdentity) {
            logger.withTag(logTag).debug(
                """
                MoEngage identity unchanged for identifier: ${moEngageIdentity.identifier}. 
                Skipping identifyUser.
                """.singleLine()
            )

            // Keep user attributes up to date even though the identity is unchanged.
            setCustomUserAttributes(customUserAttributes)

            return
        }

        // Get previous identity.
        val previousIdentity = currentMoEngageIdentity

        // If both the previous and the new identities are registered:
        //   - Log previous identities.
        //   - Logout previous identities.
        //   - Wait for [handleLogoutComplete].
        //   - Log new identities.
        // In other words:
        //   - Logout user correctly.
        //   - Re-identify user when logout is complete.
        if (previousIdentity != null && previousIdentity !is MoEngageIdentity.Anonymous) {
            logger.withTag(logTag).debug(
                """
            MoEngage identity changed from identifier: ${previousIdentity.identifier} to:
            ${moEngageIdentity.identifier}. Logging out before re-identifying.
            """.singleLine()
            )

            // This is stored before performLogout so the listener finds it. A second change before
            // the logout completes replaces it, so only the latest identity gets identified. Until
            // then currentMoEngageIdentity still holds the old registered identity.
            pendingIdentity = PendingIdentity(
                moEngageIdentity,
                customUserAttributes,
            )

            performLogout()

        } else {
            // If the previous identity is anonymous or null:
            //   - Just log new identities.
            logger.withTag(logTag).debug(
                """
                MoEngage identity changed from anonymous to registered: ${moEngageIdentity.identifier}.
                Skipping logoutUser.
                """.singleLine()
            )

            // No logout is needed here, so identification happens synchronously in this call.
            identifyAndPersist(moEngageIdentity, customUserAttributes)
        }
    }

    /**
     * Registers [MoECoreHelper.addLogoutCompleteListener] once so that, on logout complete,
     * it forwards to [handleLogoutComplete], then logs the user out of MoEngage.
     */
    private fun performLogout() {
        logger.withTag(logTag).debug("Logging out user from MoEngage.")

        if (!didAddLogoutCompleteListener) {
            MoECoreHelper.addLogoutCompleteListener { handleLogoutComplete() }
            didAddLogoutCompleteListener = true
        }

        // Completion is reported asynchronously through the listener added above; the identity
        // switch finishes there, not here.
        MoECoreHelper.logoutUser(context)
    }

    companion object Creator {
        /**
         * Number of times to attempt reading back the MoEngage identity
         * before notifying listeners.
         * After this many failures listeners are notified anyway.
         */
        private const val IDENTITY_READ_MAX_ATTEMPTS = 3
        /**
         * The first read waits one delay, and each retry waits another. With 3 attempts, at most 3
         * × 250 = 750 ms of delay passes before notifying.
         */
        private const val IDENTITY_READ_RETRY_DELAY_MS = 250L

        fun create(
            context: Context,
            logger: AndroidLogger,
            logTag: String,
            errorListener: (Throwable) -> Unit,
            analyticsScope: CoroutineScope,
            coreServices: CoreServices,
        ): EventDispatcher {
            // errorListener is passed only to the identity store; other failures in this class
            // propagate to callers.
            return MoEngageEventDispatcher(
                context = context,
                logger = logger,
                logTag = logTag,
                analyticsScope = analyticsScope,
                appInstallStatusTracker = AppInstallStatusTrackerImpl(context),
                uniqueIdGenerator = UniqueIdGeneratorImpl(context),
                identityStore = MoEngageIdentityStoreImpl(context, errorListener),
                coreServices = coreServices,
            )
        }
    }

    /**
     * The locale is tracked synchronously. The install or update status is resolved on
     * analyticsScope, so onCreate returns before it is known, and None sends nothing.
     */
    override fun onCreate() {
        logger.withTag(logTag).debug("Tracking device locale for MoEngage.")

        MoEAnalyticsHelper.trackDeviceLocale(context)

        analyticsScope.launch {
            when (appInstallStatusTracker.checkAppInstallStatus()) {
                AppInstallStatusTracker.AppInstallStatus.Installed -> {
                    logger.withTag(logTag).debug("Setting MoEngage app status to INSTALL.")
                    MoEAnalyticsHelper.setAppStatus(context, AppStatus.INSTALL)
                }

                AppInstallStatusTracker.AppInstallStatus.Updated -> {
                    logger.withTag(logTag).debug("Setting MoEngage app status to UPDATE.")
                    MoEAnalyticsHelper.setAppStatus(context, AppStatus.UPDATE)
                }

                AppInstallStatusTracker.AppInstallStatus.None -> Unit
            }
        }
    }

    /**
     * Configuration changes have no effect on this dispatcher.
     */
    override fun updateConfig(config: PanoptesConfig) = Unit

    /**
     * Dispatches a user engagement event to MoEngage.
     *
     * Screen views first apply the user's identifiers; logouts switch
     * MoEngage to an anonymous identity.
     */
    override suspend fun dispatchEvent(eventName: String, payload: Map<String, Any>) {
        val validEventNames = Event.entries.map { it.eventName }

        if (validEventNames.contains(eventName).not()) {
            throw IllegalArgumentException(
                """
            Failed to dispatch MoEngage event: $eventName with payload: $payload. 
            Expected event name to be one of: ${Event.entries}.
            """.singleLine()
            )
        }

        // A logout is handled before the forwarding check and returns without calling trackEvent.
        if (eventName == Event.UserLoggedOut.eventName) {
            applyLoggedOutIdentity()
            return
        }

        // The list holds every Event except UserLoggedOut, which has already returned above.
        val shouldDispatch =
            eventName in listOf(
                Event.PurchaseViewItemList.eventName,
                Event.PurchaseSelectItem.eventName,
                Event.PurchaseBeginCheckout.eventName,
                Event.PurchaseSuccess.eventName,
                Event.PurchaseFail.eventName,
                Event.AudioStart.eventName,
                Event.AudioPlay.eventName,
                Event.AudioPause.eventName,
                Event.AudioClose.eventName,
                Event.AudioPlayerDrag.eventName,
                Event.AudioProgress.eventName,
                Event.AudioComplete.eventName,
                Event.Search.eventName,
                Event.CampaignDetails.eventName,
                Event.CustomAction.eventName,
                Event.ScreenView.eventName,
            )

        if (shouldDispatch.not()) {
            // Not an event forwarded to MoEngage. Do not dispatch.
            return
        }

        // Identifiers are applied before trackEvent. When this starts a logout, the new identity
        // only reaches MoEngage later, from the logout-complete listener.
        if (eventName == Event.ScreenView.eventName) {
            applyIdentifiers(payload)
        }

        logger.withTag(logTag).debug(
            "Dispatching MoEngage event: $eventName with payload: $payload"
        )

        val eventProperties = Properties()

        // Each value is mapped to a typed addAttribute call, and lists are wrapped as JSONArray.
        // Any other type, such as a Map, throws IllegalStateException via error. That happens
        // after applyIdentifiers may already have changed the identity.
        for ((key, value) in payload) {
            when (value) {
                is Int -> eventProperties.addAttribute(key, value)
                is Long -> eventProperties.addAttribute(key, value)
                is Float -> eventProperties.addAttribute(key, value)
                is Double -> eventProperties.addAttribute(key, value)
                is Boolean -> eventProperties.addAttribute(key, value)
                is String -> eventProperties.addAttribute(key, value)
                is List<*> -> eventProperties.addAttribute(key, JSONArray(value))
                else -> error(
                    """
                            Failed to dispatch MoEngage event: $eventName with payload: $payload. 
                            Unsupported attribute value type for key: $key, value: $value.
                            Supported types are: Int, Long, Float, Double, Boolean, String, List<*>.
                            """.singleLine()
                )
            }
        }

        MoEAnalyticsHelper.trackEvent(context, eventName, eventProperties)
    }

    /**
     * Both identity paths call this before comparing identities, so the first comparison after
     * startup is against the persisted identity.
     */
    private suspend fun loadPersistedIdentityIfNeeded() {
        if (!didLoadPersistedIdentity) {
            currentMoEngageIdentity = identityStore.read()
            didLoadPersistedIdentity = true
        }
    }

    /**
     * An empty map skips the MoEngage call. The logout path always passes an empty map, while
     * screen views always pass one entry per CustomUserAttribute.
     */
    private fun setCustomUserAttributes(customUserAttributes: Map<String, Any>) {
        if (customUserAttributes.isNotEmpty()) {
            logger.withTag(logTag).debug(
                "Setting MoEngage user attributes: $customUserAttributes"
            )

            MoEAnalyticsHelper.setUserAttribute(context, customUserAttributes)
        }
    }

    /**
     * The pending identity is cleared before identifying, so a repeated callback finds nothing and
     * returns.
     */
    private fun handleLogoutComplete() {
        val pending = pendingIdentity ?: return
        pendingIdentity = null

        identifyAndPersist(
            moEngageIdentity = pending.moEngageIdentity,
            customUserAttributes = pending.customUserAttributes
        )
    }

    private suspend fun applyIdentifiers(payload: Map<String, Any>) {
        loadPersistedIdentityIfNeeded()

        val key = InternalPayloadKey.VisitorId.value
        val moEngageIdentity = payload.takeNonBlankString(key)
            ?.let { identifier ->
                MoEngageIdentity.Visitor(
                    visitorId = identifier.lowercase(),
                    email = payload
                        .takeNonBlankString(PanoptesPayloadKey.MoEngage.Email.value)
                        ?.lowercase(),
                )
            }
            ?: MoEngageIdentity.Anonymous(
                vendorId = uniqueIdGenerator.vendorScoped().id
            )

        // Builds a map from MoEngage attribute name to value, for example "visitorCategory" to
        // "anonymous" and "service_flags" to [], when the payload has neither key.
        val customUserAttributes =
            CustomUserAttribute.entries
                .associate { customUserAttribute ->
                    val eventAttributeValue = payload
                        .takeNonBlankString(customUserAttribute.eventAttributeKey.value)

                    val value = eventAttributeValue?.let(customUserAttribute.transform)
                        ?: customUserAttribute.emptyValue

                    customUserAttribute.moEngageAttributeName to value
                }

        transitionIdentity(
            moEngageIdentity = moEngageIdentity,
            customUserAttributes = customUserAttributes,
        )
    }

    /**
     * If the current identity is already this same Anonymous value, only the empty attribute
     * refresh runs and nothing is sent. If the current identity is registered, a logout happens
     * first.
     */
    private suspend fun applyLoggedOutIdentity() {
        loadPersistedIdentityIfNeeded()

        transitionIdentity(
            moEngageIdentity = MoEngageIdentity.Anonymous(
                vendorId = uniqueIdGenerator.vendorScoped().id
            ),
            customUserAttributes = emptyMap(),
        )
    }

    /**
     * Common tail of the login dispatch path: identify on MoEngage,
     * set user attributes, update in-memory state, and persist.
     *
     * Called directly on initial login and from [handleLogoutComplete] after relogin.
     */
    private fun identifyAndPersist(
        moEngageIdentity: MoEngageIdentity,
        customUserAttributes: Map<String, Any>,
    ) {
        logger.withTag(logTag).debug(
            "Identifying MoEngage user with identifier: ${moEngageIdentity.identifier}"
        )

        // The order is identifyUser, then user attributes, then email, so attributes land on the
        // newly identified user.
        MoEAnalyticsHelper.identifyUser(context, moEngageIdentity.identifier)
        setCustomUserAttributes(customUserAttributes)

        if (moEngageIdentity is MoEngageIdentity.Visitor) {
            moEngageIdentity.email?.let { email ->
                logger.withTag(logTag).debug("Saving email attribute to MoEngage: $email")
                MoEAnalyticsHelper.setEmailId(context, email)
            }
        }

        // Update in-memory cache.
        currentMoEngageIdentity = moEngageIdentity

        // The disk write and the confirmation poll run on analyticsScope, so this returns right
        // after the in-memory update.
        analyticsScope.launch {
            // Update disk cache.
            identityStore.write(moEngageIdentity)

            notifyOnceIdentityIsConfirmed(moEngageIdentity)
        }
    }

    /**
     * Polls MoEngage's stored "uid" until it equals the expected identifier, or until the attempt
     * limit is reached. In both cases it then registers the listener with coreServices.
     */
    private suspend fun notifyOnceIdentityIsConfirmed(moEngageIdentity: MoEngageIdentity) {
        var attempt = 1

        delay(IDENTITY_READ_RETRY_DELAY_MS.milliseconds)

        while (true) {
            // Read back the user identifier that MoEngage has stored.
            val persistedUserId = runCatching {
                MoEAnalyticsHelper.getUserIdentities(context)?.get("uid")
            }.getOrNull()

            if (persistedUserId == moEngageIdentity.identifier) {
                logger.withTag(logTag).debug(
                    """
                    MoEngage identity confirmed readable on attempt $attempt — notifying
                    CoreServices listeners.
                    """.singleLine()
                )

                break
            }

            // Reaching the limit still falls through to the notification below; only the log level
            // differs.
            if (attempt == IDENTITY_READ_MAX_ATTEMPTS) {
                logger.withTag(logTag).warn(
                    """
                    MoEngage identity still not readable after $IDENTITY_READ_MAX_ATTEMPTS attempts
                    for identifier: ${moEngageIdentity.identifier}. Notifying anyway.
                    """.singleLine()
                )

                break
            }

            // This is only reached when the read did not match and attempts remain, so a third
            // failed read ends the loop.
            attempt++
            delay(IDENTITY_READ_RETRY_DELAY_MS.milliseconds)
        }

        // Notify subscribers listeners.
        coreServices.registerListener(unnamed.MoEngageIdentity(moEngageIdentity.identifier))
    }

    /**
     * Returns null when the key is absent, the value is not a String, or it is blank; for example,
     * "  " gives null.
     */
    private fun Map<String, Any>.takeNonBlankString(key: String): String? =
        (this[key] as? String)?.takeIf { it.isNotBlank() }
}

/*
 * Forwards analytics events to a Welredor SDK instance and exposes that instance to callers.
 * updateConfig must run first: until it stores an instance, dispatchEvent and handleAction throw
 * IllegalArgumentException. dispatchEvent sends the two accepted event names to trackPage or
 * updateIdentity, and trackPage sets an identity first if none has been set. The welredor,
 * currentPageTracker and didSetIdentity fields hold state across calls. The onPause, onResume and
 * onDestroy callbacks act only on the page tracker from the most recent trackPage call.
 */
package sg.com.selsadex.platform.android.panoptes.dispatcher

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import com.welredor.android.Alias
import com.welredor.android.EventProperties
import com.welredor.android.PageTracker
import com.welredor.android.Welredor
import java.io.IOException
import java.security.MessageDigest
import java.util.UUID
import kotlinx.coroutines.runBlocking
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.datetime.clock.Clock
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.singleLine
import sg.com.selsadex.platform.android.commonutil.uniqueidgen.UniqueIdGenerator
import sg.com.selsadex.platform.android.commonutil.uniqueidgen.UniqueIdGeneratorImpl
import sg.com.selsadex.platform.android.panoptes.config.PanoptesConfig
import sg.com.selsadex.platform.android.panoptes.core.PanoptesAction
import sg.com.selsadex.platform.android.panoptes.core.payload.PanoptesPayloadKey

/**
 * An implementation for the Welredor event dispatcher that dispatches events
 * to a connected Welredor SDK.
 */
internal class WelredorEventDispatcher(
    private val context: Context,
    private val logger: AndroidLogger,
    private val logTag: String,
    private val uniqueIdGenerator: UniqueIdGenerator,
    private val fakeWelredor: Welredor? = null
) : EventDispatcher {

    /**
     * Stays null until updateConfig assigns an instance, and is never reassigned after that.
     */
    private var welredor: Welredor? = null
    /**
     * Replaced on every trackPage call after the previous tracker is closed; stays null before the
     * first page is tracked.
     */
    private var currentPageTracker: PageTracker? = null
    /**
     * Set to true at the very start of updateIdentity, so it stays true even when setIdentity
     * fails with an IOException, and trackPage will not try again.
     */
    private var didSetIdentity: Boolean = false

    companion object Creator : EventDispatcherCreator {

        /**
         * dispatchEvent accepts only this name and UPDATE_IDENTITY_EVENT_NAME; any other name
         * throws.
         */
        const val TRACK_PAGE_EVENT_NAME =
            "welredor_track_page_event_name"

        const val UPDATE_IDENTITY_EVENT_NAME =
            "welredor_update_identity_event_name"

        override fun create(
            context: Context,
            logger: AndroidLogger,
            logTag: String,
            clock: Clock,
            errorListener: (Throwable) -> Unit
        ): EventDispatcher {
            // clock and errorListener are not passed on, and fakeWelredor stays null, so a real
            // instance is built in updateConfig.
            return WelredorEventDispatcher(
                context = context,
                logger = logger,
                logTag = logTag,
                uniqueIdGenerator = UniqueIdGeneratorImpl(context),
            )
        }
    }

    @SuppressLint(
        "CheckResult",
        "No use for builder returned by EventBuilder#with()"
    )
    /**
     * Three fixed entries are added before the payload entries. Blank strings and lists with no
     * String elements are dropped, and non-String list items are filtered out. Any other value
     * type throws, and so does null, because null matches no branch. Example: {"a": "", "b": 3,
     * "c": [1, "x"]} yields b=3 and c=["x"] on top of the three fixed entries.
     */
    private fun Map<String, Any?>.toEventProperties(): EventProperties {
        val builder = EventProperties.Builder()
        builder.with("isp_info", EventProperties.ISP_INFO)
        builder.with("geo_info", EventProperties.GEO_INFO)
        builder.with("ip_address", EventProperties.IP_ADDRESS_HASH)
        for ((key, value) in this.entries) {
            when (value) {
                is String -> {
                    value.takeIf { it.isNotBlank() }?.let { builder.with(key, it) }
                }
                is Int -> {
                    builder.with(key, value)
                }
                is List<*> -> {
                    val listTransformed = value.filterIsInstance<String>()
                    if (listTransformed.isNotEmpty()) {
                        builder.withStrings(
                            key,
                            listTransformed
                        )
                    }
                }
                else -> {
                    throw IllegalArgumentException("Unsupported EventProperties data type for ($key, $value)")
                }
            }
        }
        return builder.build()
    }

    /**
     * Returns lowercase hex with two characters per byte, so a SHA-256 result is always 64
     * characters long.
     */
    private fun String.toSHA256Hash(): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val hash = digest.digest(this.toByteArray())
        return hash.joinToString("") { "%02x".format(it) }
    }

    private suspend fun trackPage(welredor: Welredor, payload: Map<String, Any?>) {
        // An empty payload carries no email, so this implicit identity has only the userid alias.
        if (!didSetIdentity) {
            updateIdentity(welredor = welredor, payload = emptyMap())
        }
        // Close the previous page tracker before starting a new one
        runBlocking {
            // runBlocking blocks the calling thread until the close finishes, so the old tracker
            // is closed before the new one is created.
            currentPageTracker?.close()
        }

        val title: String?
        val url: Uri?
        val keyTitle = PanoptesPayloadKey.Welredor.TrackPageTitle.value
        val keyUrl = PanoptesPayloadKey.Welredor.TrackPageUrl.value

        title = payload[keyTitle] as? String
        url = (payload[keyUrl] as? String)?.let { Uri.parse(it) }
        // The title and url keys are passed to trackPage as separate arguments, so they are
        // removed here to keep them out of the event properties.
        val payloadFiltered = payload.filterNot { (key, _) ->
            key == keyTitle || key == keyUrl
        }
        logger
            .withTag(logTag = logTag)
            .debug("Tracking page with Welredor payload: $payload")
        // A blank title is passed as null. A blank url string becomes null because the parsed
        // Uri's text is blank.
        currentPageTracker = welredor.trackPage(
            payloadFiltered.toEventProperties(),
            title.takeIf { it.isNullOrBlank().not() },
            url.takeIf { it?.toString()?.isNotBlank() == true }
        )
    }

    /**
     * Builds a "userid" alias from the app-storage-scoped id, plus a "ptid" alias when the payload
     * holds a non-blank email. Both aliases are sent together in one setIdentity call, which
     * replaces whatever the list would otherwise contain.
     */
    private suspend fun updateIdentity(welredor: Welredor, payload: Map<String, Any?>) {
        didSetIdentity = true
        val emailAddress =
            payload[PanoptesPayloadKey.Welredor.UpdateIdentityUserEmail.value] as? String
        try {
            val aliases = mutableListOf<Alias>()

            val userId = uniqueIdGenerator.appStorageScoped()

            logger.withTag(logTag).debug("Setting welredor identity userid: $userId")

            aliases.add(
                Alias.create(
                    "userid",
                    userId,
                    0
                )
            )

            // When the email is missing or blank, only the userid alias is sent.
            if (emailAddress?.isNotBlank() == true) {
                logger.withTag(logTag).debug("Setting welredor email identity: $emailAddress")

                val normalizedEmailAddress = emailAddress.trim().lowercase()

                val sha256EmailAddress = normalizedEmailAddress.toSHA256Hash()

                logger
                    .withTag(logTag)
                    .debug(
                        "SHA-256 hash of welredor email identity: $sha256EmailAddress"
                    )

                aliases.add(
                    Alias.create(
                        "ptid",
                        sha256EmailAddress,
                        1
                    )
                )
            }

            // Only IOException is caught and logged; any other exception propagates to the
            // dispatchEvent caller.
            welredor.setIdentity(aliases)
        } catch (ioException: IOException) {
            logger
                .withTag(logTag = logTag)
                .error(
                    message = "Failed to set welredor user identity",
                    throwable = ioException
                )
        }
    }

    override suspend fun dispatchEvent(
        eventName: String,
        payload: Map<String, Any?>
    ) {
        // Throws if updateConfig has not yet produced an instance, so events sent before
        // configuration are not queued.
        val welredor = welredor
            ?: """
            Welredor config is not set. Skipping dispatch of Welredor event: 
            $eventName with payload: $payload
            """.singleLine().let { throw IllegalArgumentException(it) }
        // The outer branch rejects unknown names, and the inner branch picks the handler for the
        // two accepted names.
        when (eventName) {
            TRACK_PAGE_EVENT_NAME,
            UPDATE_IDENTITY_EVENT_NAME -> {
                when (eventName) {
                    TRACK_PAGE_EVENT_NAME -> {
                        trackPage(welredor = welredor, payload = payload)
                    }
                    UPDATE_IDENTITY_EVENT_NAME -> {
                        updateIdentity(welredor = welredor, payload = payload)
                    }
                }
            }
            else -> {
                """
            Failed to dispatch Welredor event: $eventName with payload: $payload. 
            Expected event name to be: $TRACK_PAGE_EVENT_NAME or $UPDATE_IDENTITY_EVENT_NAME.
            """.singleLine().let { throw IllegalArgumentException(it) }
            }
        }
    }

    /**
     * Returns the stored instance only for GetWelredorInstance; any other action throws, as does a
     * missing instance.
     */
    override suspend fun handleAction(action: PanoptesAction): Any {
        val welredor = welredor
            ?: "Did not handle action: $action. Welredor is not initialized."
                .let { throw IllegalArgumentException(it) }
        when (action) {
            PanoptesAction.GetWelredorInstance -> {
                logger
                    .withTag(logTag)
                    .debug("Handling action: $action on Welredor.")
                return welredor
            }
            else -> {
                """
            Did not handle action: $action. 
            Expected action to be: ${PanoptesAction.GetWelredorInstance}.
            """.singleLine().let { throw IllegalArgumentException(it) }
            }
        }
    }

    /**
     * Closes the current tracker if one exists; the field itself is left unchanged.
     */
    override fun onDestroy() {
        currentPageTracker?.let {
            logger
                .withTag(logTag)
                .debug("Closing the current welredor page tracker")
            it.close()
        }
    }

    override fun onPause() {
        currentPageTracker?.let {
            logger
                .withTag(logTag)
                .debug("Pausing the current welredor page tracker")
            it.pause()
        }
    }

    override fun onResume() {
        currentPageTracker?.let {
            logger
                .withTag(logTag)
                .debug("Resuming the current welredor page tracker")
            it.resume()
        }
    }

    override fun updateConfig(config: PanoptesConfig) {
        // Only the first config that yields an instance takes effect; later calls return early.
        // With no welredorConfig the fallback is fakeWelredor, which may still be null.
        if (welredor != null) return
        welredor = config.welredorConfig?.let {
            logger
                .withTag(logTag = logTag)
                .debug(
                    message = "Initializing Welredor with config: $it"
                )
            // A non-null fakeWelredor is used in place of a newly built SDK object.
            // UUID.fromString throws IllegalArgumentException when workspaceId or apiKey is not in
            // UUID format.
            val welredorInstance = fakeWelredor
                ?: Welredor(
                    context,
                    UUID.fromString(it.workspaceId),
                    UUID.fromString(it.apiKey),
                    it.aliasProviders
                )
            // Developer mode is turned on only when the build type is DEBUG, and it is applied to
            // fakeWelredor as well.
            welredorInstance.setDeveloperMode(
                config.buildType == PanoptesConfig.BuildType.DEBUG
            )
            welredorInstance
        } ?: fakeWelredor
    }
}

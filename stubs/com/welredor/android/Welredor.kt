// Stand-in for the audience-segmentation SDK's entry class (outside code, not served): keeps identity,
// developer mode, page/view/session ids, activations and GAM targeting records in memory; no network I/O.
package com.welredor.android

import android.content.Context
import android.net.Uri
import com.welredor.android.logging.Logger
import com.welredor.android.metrics.ApiFunction
import java.util.UUID

class Welredor(
    context: Context,
    private val workspaceId: UUID,
    apiKey: UUID,
    val aliasProviders: List<AliasProvider> = emptyList()
) {
    private val userId: String = UUID.randomUUID().toString()
    private val logger = Logger()
    private var sessionId: String? = null
    private var openPage: PageTracker? = null

    var developerMode: Boolean = false
        private set
    var identity: List<Alias> = emptyList()
        private set

    /** Activations per ad server ("dfp", ...) as the engine last computed them. */
    var currentActivations: Map<String, List<String>> = emptyMap()

    /** Segment lists that were put on Google Ad Manager requests, in order. */
    val gamTargetingRecords = mutableListOf<List<String>>()

    /** Calls per API function. */
    val apiCalls = mutableMapOf<ApiFunction, Int>()

    fun setDeveloperMode(enabled: Boolean) {
        developerMode = enabled
        logger.enabled = enabled
    }

    fun setIdentity(userId: String) = setIdentity(listOf(Alias.create("userid", userId, 0)))

    fun setIdentity(aliases: List<Alias>) {
        identity = aliases.toList()
        logger.log { "Identity set: ${aliases.joinToString { it.name }}" }
    }

    fun trackPage(properties: EventProperties, title: String? = null, url: Uri? = null): PageTracker {
        if (sessionId == null) sessionId = UUID.randomUUID().toString()
        val tracker = PageTracker(properties, title, url) { closed -> if (openPage === closed) openPage = null }
        openPage = tracker
        logger.log { "Tracking page $title $url" }
        return tracker
    }

    fun currentUserId(): String = userId

    fun workspaceId(): String = workspaceId.toString()

    fun viewId(): String? = openPage?.viewId

    fun sessionId(): String? = sessionId

    fun logger(): Logger = logger

    fun recordGamTargeting(segments: List<String>) {
        gamTargetingRecords.add(segments)
    }

    fun <T> trackApiCall(function: ApiFunction, block: () -> T): T {
        apiCalls[function] = (apiCalls[function] ?: 0) + 1
        return block()
    }
}

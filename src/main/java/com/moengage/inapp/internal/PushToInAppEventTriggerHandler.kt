package com.moengage.inapp.internal

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.configmeta.InAppConfigMeta
import com.moengage.inapp.internal.model.enums.LifecycleType
import com.moengage.inapp.internal.model.meta.InAppCampaign
import com.moengage.inapp.internal.model.pushtoinapp.ActivePushToInApp
import com.moengage.inapp.internal.repository.InAppCache
import com.moengage.inapp.internal.repository.InAppGlobalCache

/**
 * Tracks the active Push-To-InApp campaign of an SDK instance in
 * [InAppCache.activePushToInApp] and decides which campaigns it blocks, which visible
 * campaigns an incoming Push-To-InApp campaign dismisses, and when the descriptor is armed,
 * swapped or released.
 */
internal class PushToInAppEventTriggerHandler(private val sdkInstance: SdkInstance) {

    /**
     * Returns the active descriptor when its template/position conflicts with the campaign,
     * otherwise null. A missing descriptor or any failure reading the cache gives null, so the
     * campaign is not blocked.
     */
    internal fun getBlockingPushToInApp(inAppCampaign: InAppCampaign): ActivePushToInApp? {
        val active = try {
            InAppInstanceProvider.getCacheForInstance(sdkInstance).activePushToInApp.get()
                ?: return null
        } catch (throwable: Throwable) {
            return null
        }

        // Half-built descriptors must never block any campaign.
        if (active.campaignId.isBlank() || active.templateType.isBlank()) return null

        // The active Push-To-InApp campaign never blocks itself.
        if (active.campaignId == inAppCampaign.campaignMeta.campaignId) return null

        return if (active.conflictsWith(inAppCampaign.campaignMeta.templateType,
                inAppCampaign.campaignMeta.position)
        ) {
            active
        } else null
    }

    /**
     * Returns the currently-visible campaigns that must be dismissed to make room for
     * [incomingCampaign]. Returns an empty list when:
     *  - the incoming campaign is not a cached Push-To-InApp campaign,
     *  - no campaign is visible,
     *  - no visible campaign conflicts, or
     *  - anything fails while resolving the campaigns.
     */
    internal fun getCampaignsToDismissForIncoming(
        context: Context,
        incomingCampaign: InAppCampaign
    ): List<InAppConfigMeta> {
        return try {
            val cache = InAppInstanceProvider.getCacheForInstance(sdkInstance)
            // Only a cached Push-To-InApp campaign may dismiss visible campaigns. Any other
            // incoming campaign gets an empty list.
            if (findPushToInAppCampaign(cache, incomingCampaign.campaignMeta.campaignId) == null) {
                return emptyList()
            }

            val visibleInApps =
                InAppGlobalCache.getAllVisibleInAppForInstance(sdkInstance)
            if (visibleInApps.isEmpty()) return emptyList()

            val repository = InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            // Visible campaigns are wrapped as descriptors so conflictsWith can be reused.
            // sourcePushId is not set here.
            val visibleDescriptors = visibleInApps.map { (campaignId, cached) ->
                // Prefer the repository's templateType; fall back to the cached descriptor's value.
                val inAppCampaign = repository.getInAppCampaignById(campaignId)
                ActivePushToInApp(
                    campaignId = campaignId,
                    templateType = inAppCampaign?.campaignMeta?.templateType ?: cached.templateType,
                    position = inAppCampaign?.campaignMeta?.position
                )
            }

            val toDismissCampaignIds =
                campaignsToDismissForIncomingPushToInApp(incomingCampaign, visibleDescriptors)
            if (toDismissCampaignIds.isEmpty()) return emptyList()
            sdkInstance.logger.log { incomingDismissLog(this, incomingCampaign, toDismissCampaignIds) }

            // Map back to the cached InAppConfigMeta, keeping the order of the visible campaigns.
            val byCampaignId = LinkedHashMap<String, InAppConfigMeta>()
            // Iterates visibleInApps rather than the id set, so the result keeps the visible
            // order. Keying by campaignId keeps one entry per id.
            for ((campaignId, config) in visibleInApps) {
                if (campaignId in toDismissCampaignIds) {
                    byCampaignId[campaignId] = config
                }
            }
            byCampaignId.values.toList()
        } catch (throwable: Throwable) {
            // Any failure is logged and nothing is dismissed.
            sdkInstance.logger.log(1, throwable) { dismissLogPrefix(this) }
            emptyList()
        }
    }

    /**
     * Arms the [InAppCache.activePushToInApp] descriptor for the first of [eligibleCampaigns]
     * that is a cached Push-To-InApp campaign. The descriptor is only set through
     * `compareAndSet(null, descriptor)`, so an already armed descriptor is left untouched and
     * the outcome is only logged.
     */
    @VisibleForTesting
    internal fun handlePushToInAppCampaignBatch(eligibleCampaigns: Map<InAppCampaign, Event>) {
        // An empty batch returns before logging or touching the cache.
        if (eligibleCampaigns.isEmpty()) return
        sdkInstance.logger.log { batchLogPrefix(this) }

        val cache = InAppInstanceProvider.getCacheForInstance(sdkInstance)
        // Ids from every push id's list, flattened. A campaign listed under several push ids
        // appears once.
        val eligibleCampaignIds = collectPushToInAppCampaignIds(cache)

        if (eligibleCampaignIds.isEmpty()) {
            // No Push-To-InApp campaign is cached, so there is no descriptor to arm.
            sdkInstance.logger.log { emptyCacheLog(this) }
            return
        }

        // The iteration order of eligibleCampaigns decides which campaign arms. Every campaign
        // after the first match is ignored.
        val first = eligibleCampaigns.keys.firstOrNull { it.campaignMeta.campaignId in eligibleCampaignIds }
        if (first == null) {
            sdkInstance.logger.log {
                "$tag handlePushToInAppCampaignBatch() : no eligible Push-To-InApp remains after filtering"
            }
            return
        }

        val descriptor = ActivePushToInApp(
            campaignId = first.campaignMeta.campaignId,
            templateType = first.campaignMeta.templateType,
            position = first.campaignMeta.position,
            sourcePushId = getSourcePushId(cache, first.campaignMeta.campaignId)
        )
        // compareAndSet(null, ...) arms only when nothing is active. A descriptor set by an
        // earlier batch or a SHOWN swap is kept, and armed=false is logged.
        val armed = cache.activePushToInApp.compareAndSet(null, descriptor)
        sdkInstance.logger.log { buildBatchLog(this, descriptor, armed) }
    }

    /**
     * Releases the active descriptor only if it still belongs to [campaignId]. Returns `true`
     * when this call was the one that released it.
     */
    internal fun releaseActivePushToInAppIfMatches(campaignId: String): Boolean {
        val cacheBox = InAppInstanceProvider.getCacheForInstance(sdkInstance).activePushToInApp
        val active = cacheBox.get() ?: return false
        if (active.campaignId != campaignId) return false
        // Compares against the descriptor read above. If it was swapped or released in between,
        // this returns false and the newer descriptor stays.
        return cacheBox.compareAndSet(active, null)
    }

    /**
     * On DISMISS, releases the descriptor if it belongs to the dismissed campaign. On SHOWN of a
     * cached Push-To-InApp campaign, replaces it. Failures are logged, not thrown.
     */
    internal fun updateActivePushToInAppOnLifecycle(
        inAppConfigMeta: InAppConfigMeta,
        lifecycleType: LifecycleType
    ) {
        // Any failure is logged instead of being propagated to the caller.
        try {
            val cache = InAppInstanceProvider.getCacheForInstance(sdkInstance)
            when (lifecycleType) {
                LifecycleType.DISMISS -> {
                    // Only clear the descriptor if the dismissed campaign is the one that's
                    // currently active.
                    val released = releaseActivePushToInAppIfMatches(inAppConfigMeta.campaignId)
                    sdkInstance.logger.log { dismissLog(this, inAppConfigMeta, released) }
                }

                LifecycleType.SHOWN -> {
                    // Shown campaigns that are not cached Push-To-InApp campaigns leave the
                    // descriptor untouched.
                    val distinctPushIds = findPushToInAppCampaign(cache, inAppConfigMeta.campaignId)
                        ?: return
                    val sourcePushId = getSourcePushId(cache, distinctPushIds.campaignMeta.campaignId)

                    // The shown Push-To-InApp campaign replaces the active descriptor unconditionally.
                    val nextActive = ActivePushToInApp(
                        campaignId = distinctPushIds.campaignMeta.campaignId,
                        templateType = distinctPushIds.campaignMeta.templateType,
                        position = distinctPushIds.campaignMeta.position,
                        sourcePushId = sourcePushId
                    )
                    // Uses set rather than compareAndSet, so the shown campaign replaces any
                    // active descriptor, even one for another campaign.
                    cache.activePushToInApp.set(nextActive)
                    sdkInstance.logger.log { shownSwapLog(this, nextActive) }
                }
            }
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable) { lifecycleLogPrefix(this) }
        }
    }

    private fun collectPushToInAppCampaignIds(cache: InAppCache): Set<String> =
        cache.pushToInAppCampaigns.values.flatten().map { it.campaignMeta.campaignId }.toSet()

    private fun findPushToInAppCampaign(inAppCache: InAppCache, campaignId: String): InAppCampaign? {
        // Linear scan over every push id's list. The first campaign with a matching id is
        // returned.
        return inAppCache.pushToInAppCampaigns.values.flatten()
            .find {
                it.campaignMeta.campaignId == campaignId
            }
    }

    /**
     * If a campaign is listed under several push ids, the first key in the map's iteration order
     * wins. Returns null when no list contains it.
     */
    private fun getSourcePushId(inAppCache: InAppCache, campaignId: String): String? {
        return inAppCache.pushToInAppCampaigns.entries.firstOrNull { entry ->
            entry.value.any { it.campaignMeta.campaignId == campaignId }
        }?.key
    }

    /**
     * Scans [inAppVisibleCampaignSlots] and returns the ids of those whose template/position
     * conflicts with [incomingInAppCampaign] AND whose campaignId differs from the incoming one.
     * An incoming campaign that is itself already visible never dismisses itself.
     */
    @VisibleForTesting
    internal fun campaignsToDismissForIncomingPushToInApp(
        incomingInAppCampaign: InAppCampaign,
        inAppVisibleCampaignSlots: Collection<ActivePushToInApp>
    ): Set<String> {
        if (inAppVisibleCampaignSlots.isEmpty()) return emptySet()
        val incomingCampaignId = incomingInAppCampaign.campaignMeta.campaignId
        // The campaignId check runs first, so a visible copy of the incoming campaign is never
        // dismissed. toSet drops repeated ids.
        return inAppVisibleCampaignSlots
            .filter { visibleInApp ->
                isDifferentCampaign(incomingCampaignId, visibleInApp) &&
                    conflictsWithCampaign(incomingInAppCampaign, visibleInApp)
            }
            .map { it.campaignId }
            .toSet()
    }

    private companion object {
        fun isDifferentCampaign(incomingCampaignId: String, visibleInApp: ActivePushToInApp): Boolean =
            visibleInApp.campaignId != incomingCampaignId

        fun conflictsWithCampaign(
            incomingInAppCampaign: InAppCampaign,
            visibleInApp: ActivePushToInApp
        ): Boolean = visibleInApp.conflictsWith(
            incomingInAppCampaign.campaignMeta.templateType,
            incomingInAppCampaign.campaignMeta.position
        )

        fun lifecycleLogPrefix(handler: PushToInAppEventTriggerHandler): String =
            "${handler.tag} updateActivePushToInAppOnLifecycle() : "

        fun dismissLogPrefix(handler: PushToInAppEventTriggerHandler): String =
            "${handler.tag} getCampaignsToDismissForIncoming() : "

        fun batchLogPrefix(handler: PushToInAppEventTriggerHandler): String = "${handler.tag} handlePushToInAppCampaignBatch() : "

        fun incomingDismissLog(
            handler: PushToInAppEventTriggerHandler,
            incomingCampaign: InAppCampaign,
            toDismiss: Set<String>
        ): String {
            return "${handler.tag} getCampaignsToDismissForIncoming() : " +
                "incoming=${incomingCampaign.campaignMeta.campaignId}, toDismiss=$toDismiss"
        }

        fun emptyCacheLog(handler: PushToInAppEventTriggerHandler): String {
            return "${handler.tag} handlePushToInAppCampaignBatch() : no Push-To-InApp campaigns in cache"
        }

        fun buildBatchLog(handler: PushToInAppEventTriggerHandler, descriptor: ActivePushToInApp, armed: Boolean): String {
            return "${handler.tag} handlePushToInAppCampaignBatch() : descriptor=$descriptor, armed=$armed"
        }

        fun dismissLog(
            handler: PushToInAppEventTriggerHandler,
            inAppConfigMeta: InAppConfigMeta,
            released: Boolean
        ): String {
            return "${handler.tag} updateActivePushToInAppOnLifecycle() : " +
                "DISMISS ${inAppConfigMeta.campaignId}, released=$released"
        }

        fun shownSwapLog(handler: PushToInAppEventTriggerHandler, nextActive: ActivePushToInApp): String {
            return "${handler.tag} updateActivePushToInAppOnLifecycle() : SHOWN swapped campaign=$nextActive"
        }
    }

    private val tag = "InApp_11.2.1_PushToInAppEventTriggerHandler"
}

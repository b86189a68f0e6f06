/*
 * Resolves contextual information for a URL. It always fetches the URL's state first. The
 * configured segmentation switch and the state's own requirement then decide whether that state is
 * mapped locally or a second request is built from the URL and event properties. Non-null cohorts
 * and activation lists from the segmentation-enabled and requested results are pushed into three
 * state flows, which hold the latest value for collectors.
 */
package com.welredor.android.event

import com.welredor.android.EventProperties
import com.welredor.android.event.api.ContextualInformationApi
import com.welredor.android.event.api.model.ContextualInformation
import config.ConfigProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import mapper.ContextualInformationMapper
import mapper.ContextualInformationRequestMapper

internal class ContextualInformationProviderImpl(
    private val api: ContextualInformationApi,
    private val contextualInformationMapper: ContextualInformationMapper,
    private val requestMapper: ContextualInformationRequestMapper,
    private val configProvider: ConfigProvider,
    private val contextualFlagMapper: ContextualFlagMapper
) : ContextualInformationProvider {

    /**
     * These start empty; as StateFlows they keep only the latest list and do not re-notify
     * collectors for an equal one.
     */
    private val cohortsState = MutableStateFlow<List<String>>(emptyList())
    private val googleAdManagerState = MutableStateFlow<List<String>>(emptyList())
    private val appNexusState = MutableStateFlow<List<String>>(emptyList())

    override val cohorts: Flow<List<String>>
        get() = cohortsState

    override val appNexusActivations: Flow<List<String>>
        get() = appNexusState

    override val googleAdManagerActivations: Flow<List<String>>
        get() = googleAdManagerState

    override suspend fun contextualInformation(
        url: String,
        eventProperties: EventProperties?
    ): ContextualInformation {
        val contextualState = api.getState(url)

        // Suspends until the first configuration arrives; if the flow ends without one,
        // segmentation is treated as off.
        val sdkConfig = configProvider.configurationFlow().firstOrNull()

        val segmentationEnabled = sdkConfig?.contextual?.segmentationEnabled ?: false

        // Three cases come from the config switch and the state's own requirement; only
        // REQUIRES_SEGMENTATION makes a second network call.
        return when (contextualFlagMapper.map(segmentationEnabled, contextualState.requiresSegmentation)) {
            ContextualFlagMapper.ContextualFlag.SEGMENTATION_ENABLED -> contextualInformationMapper.map(
                contextualState = contextualState,
                segmentationEnabled = true
            )
            // Results with segmentation disabled leave the cohort and activation flows untouched
            ContextualFlagMapper.ContextualFlag.SEGMENTATION_DISABLED -> return contextualInformationMapper.map(
                contextualState = contextualState,
                segmentationEnabled = false
            )
            ContextualFlagMapper.ContextualFlag.REQUIRES_SEGMENTATION -> {
                val contextualRequest = requestMapper.map(url, eventProperties)

                api.getContextualInformation(
                    request = contextualRequest
                )
            }
        }.also { contextualInformation ->
            contextualInformation.cohorts?.let {
                // Null cohorts keep the previous value rather than clearing it.
                cohortsState.tryEmit(it)
            }

            // Filtering by one key leaves at most one entry, so each activation flow gets at most
            // one new list per call, and a missing key keeps the old list.
            contextualInformation.activations
                ?.filter { it.key == ACTIVATIONS.GOOGLE_AD_MANAGER.value }
                ?.values?.map {
                    googleAdManagerState.tryEmit(it)
                }

            contextualInformation.activations
                ?.filter { it.key == ACTIVATIONS.APPNEXUS.value }
                ?.values?.map {
                    appNexusState.tryEmit(it)
                }
        }
    }
}

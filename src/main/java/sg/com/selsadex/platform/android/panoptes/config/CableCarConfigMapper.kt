package sg.com.selsadex.platform.android.panoptes.config

import sg.com.selsadex.platform.android.cablecar.CableCarConfig

/**
 * The CableCar settings of this config, or null when Neuron is not configured.
 */
fun PanoptesConfig.toCableCarConfig(): CableCarConfig? = neuronConfig?.let { neuron ->
    CableCarConfig(
        apiKey = neuron.apiKey,
        publication = neuron.appName,
        hostUrl = neuron.hostUrl,
        segmentoBaseUrl = neuron.segmentoConfig.baseUrl,
        shouldFetchSegments = neuron.segmentoConfig.shouldFetchSegments,
        segmentoSigningKey = neuron.segmentoConfig.signingKey,
        isDebug = buildType == PanoptesConfig.BuildType.DEBUG,
    )
}

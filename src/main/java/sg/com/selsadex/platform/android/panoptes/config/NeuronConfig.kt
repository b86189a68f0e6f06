/*
 * Holds mutable Neuron settings with empty-string defaults and nested Segmento options.
 */
package sg.com.selsadex.platform.android.panoptes.config

data class NeuronConfig(var apiKey: String = "",
                        var appName: String = "",
                        var hostUrl: String = "",
                        var segmentoConfig: SegmentoConfig = SegmentoConfig()
) {
    /**
     * Immutable, unlike its parent; segment fetching defaults to off.
     */
    data class SegmentoConfig ( val baseUrl: String = "", val shouldFetchSegments: Boolean = false, val signingKey: String = "")
}

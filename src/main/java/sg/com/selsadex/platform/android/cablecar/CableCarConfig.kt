package sg.com.selsadex.platform.android.cablecar

/**
 * Where CableCar sends Neuron events ([hostUrl], with [apiKey]) and fetches Segmento segments.
 */
data class CableCarConfig(
    val apiKey: String,
    val publication: String,
    val hostUrl: String,
    val segmentoBaseUrl: String = "",
    val shouldFetchSegments: Boolean = false,
    val segmentoSigningKey: String = "",
    val isDebug: Boolean = false,
)

package sg.com.selsadex.platform.android.mysph.login

/**
 * The account backend the SDK talks to, with its base URL and the key sent as x-api-key.
 */
sealed class BackendServiceRoute {
    abstract val baseUrl: String
    abstract val apiKey: String

    data class BAAS(override val baseUrl: String, override val apiKey: String) : BackendServiceRoute()

    data class IDPF(override val baseUrl: String, override val apiKey: String) : BackendServiceRoute()
}

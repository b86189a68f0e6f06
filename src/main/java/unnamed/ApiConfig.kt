package unnamed

import okhttp3.Cache
import okhttp3.Interceptor

/** The e-paper API's settings (PaperBoy.configure): base URL, API key, HTTP cache and the interceptors of its client. */
class ApiConfig(
    var baseUrl: String = "",
    var apiKey: String = "",
    var cache: Cache? = null,
    var interceptors: List<Interceptor> = emptyList(),
) {
    fun setBaseUrl(value: String) = apply { baseUrl = value }

    fun setApiKey(value: String) = apply { apiKey = value }
}

/*
 * Lazily builds and caches a Retrofit PushApiService. Its OkHttp client adds an API key header, a
 * bearer authorization interceptor and the supplied JWT interceptor, and can log full bodies with
 * credentials redacted. getOrCreateService runs createRetrofit, which runs createOkHttpClient, on
 * the first call only, then reuses the stored service.
 */
package sg.com.selsadex.platform.android.narada.core.backend.api.push

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import sg.com.selsadex.platform.android.narada.core.backend.api.PushApiService
import java.util.concurrent.TimeUnit

class PushApiServiceClientImpl (
    private val baseUrl: String,
    private val xApiKey: String,
    private val jwtTokenInterceptor: Interceptor,
    private val enableLogger: Boolean = false,
) : PushApiServiceClient {

    /**
     * Null until the first getOrCreateService call, which fills it while holding the instance
     * lock.
     */
    private var apiService: PushApiService? = null


    private fun addDebuggingInterceptor(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        // Keep credentials out of the log output
        interceptor.redactHeader("x-api-key")
        interceptor.redactHeader("Authorization")
        // As a network interceptor it runs after the application interceptors below, so it logs
        // the headers they add, with the two credential headers redacted.
        builder.addNetworkInterceptor(interceptor)
        return builder
    }

    private fun createOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder().apply {
            if (enableLogger)
                addDebuggingInterceptor(this)

            connectTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
            writeTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
            readTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)

            // callTimeout caps the whole call, including any redirects or retries, on top of the
            // per-phase limits.
            callTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
            // Application interceptors run in the order added: API key, then bearer, then
            // jwtTokenInterceptor. addHeader appends, so a request already carrying x-api-key
            // keeps both values.
            addInterceptor { chain ->
                val request =
                    chain.request()
                        .newBuilder()
                        .addHeader("x-api-key", this@PushApiServiceClientImpl.xApiKey)
                val newBuilder = OkHttp3Instrumentation.build(request)
                chain.proceed(newBuilder)
            }
            addInterceptor { chain ->
                val authorizationHeaderBearerInterceptor = AuthorizationHeaderBearerInterceptor()
                authorizationHeaderBearerInterceptor.intercept(chain)
            }
            addInterceptor(jwtTokenInterceptor)
        }
        return builder.build()
    }

    private val json: Json = Json {
        ignoreUnknownKeys = true // Unknown fields in the response are ignored
        // A null sent for a non-null field that has a default takes that default, e.g. "code":
        // null decodes to code = 0.
        coerceInputValues = true
    }

    private fun createRetrofit(): Retrofit {
        val contentType = "application/json".toMediaType()
        val client = createOkHttpClient()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(json.asConverterFactory(contentType))
            .client(client)
            .build()
    }

    /**
     * Synchronized so concurrent first calls build only one client and service.
     */
    @Synchronized
    override fun getOrCreateService(): PushApiService {
        return apiService ?: createRetrofit().create(PushApiService::class.java).also {
            apiService = it
        }
    }

    companion object {
        private const val TIMEOUT_IN_SECONDS: Long = 60
    }
}

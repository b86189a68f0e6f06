/*
 * Builds and caches Retrofit-backed BaasApiService instances. getOrCreateService makes a key from
 * the fixed baseUrl and the clientType, and returns the cached service if there is one. Otherwise
 * it builds an OkHttp client and a Retrofit instance with a lenient JSON converter, then stores
 * the result. Every client adds the x-api-key header and the bearer interceptor; only DEFAULT
 * clients also get the JWT interceptor. Since baseUrl never changes for an instance, the cache
 * holds at most one service per ClientType.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.baas

import java.util.concurrent.TimeUnit
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import sg.com.selsadex.platform.android.mysph.login.backend.api.ClientType
import sg.com.selsadex.platform.android.narada.core.backend.api.push.AuthorizationHeaderBearerInterceptor

/**
 * Retrofit service client implementation.
 * Caches one 'BaasApiService' instance per base URL and client type.
 *
 * @param baseUrl Url is used as base URL for Retrofit.
 * @param xApiKey XApiKey is used for authentication with API gateway.
 * @param jwtTokenInterceptor this is jwt token interceptor
 * @param enableLogger Log Http Request.
 */
@OptIn(ExperimentalSerializationApi::class)
internal class BaasApiServiceClientImpl(
    private val baseUrl: String,
    private val xApiKey: String,
    private val jwtTokenInterceptor: Interceptor,
    private val enableLogger: Boolean = false
) : BaasApiServiceClient {

    companion object {
        /**
         * One value is used for the connect, write and read timeouts and for the whole-call limit,
         * so a full call can take no more than 60 seconds.
         */
        private const val TIMEOUT_IN_SECONDS: Long = 60
    }

    /**
     * Lenient parsing accepts loosely formed JSON, and ignoreUnknownKeys stops extra response
     * fields from failing deserialization.
     */
    private val json = Json {
        isLenient = true
        ignoreUnknownKeys = true
    }

    /**
     * As a data class, it gets equals and hashCode from both fields, so it works as a map key.
     */
    data class ServiceKey(
        val baseUrl: String,
        val clientType: ClientType
    )

    private val apiServiceInstances: MutableMap<ServiceKey, BaasApiService> = mutableMapOf()

    /**
     * Added as a network interceptor, it runs after the application interceptors and logs the
     * headers they added.
     */
    private fun addDebuggingInterceptor(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        val loggingInterceptor: HttpLoggingInterceptor =
            HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
                // BODY logs full headers and bodies, so both credential headers are masked in the
                // output.
                redactHeader("Authorization")
                redactHeader("x-api-key")
            }
        return builder.addNetworkInterceptor(loggingInterceptor)
    }

    private fun createOkHttpClient(xApiKey: String, clientType: ClientType): OkHttpClient {
        val builder = OkHttpClient.Builder()

        if (enableLogger) {
            addDebuggingInterceptor(builder)
        }

        builder.apply {
            connectTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
            writeTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
            readTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
            callTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)

            // Application interceptors run in the order they are added: x-api-key first, then
            // bearer, then JWT. addHeader appends, so an existing x-api-key would be sent twice.
            addInterceptor { chain ->
                val request = chain.request()
                val newRequest = request.newBuilder()
                    .addHeader("x-api-key", xApiKey)
                chain.proceed(newRequest.build())
            }

            // A new AuthorizationHeaderBearerInterceptor is built for each request.
            addInterceptor({ chain ->
                AuthorizationHeaderBearerInterceptor().intercept(chain)
            })

            // Other client types skip the JWT interceptor, so their requests carry only what the
            // earlier interceptors add.
            if (clientType == ClientType.DEFAULT) {
                addInterceptor(jwtTokenInterceptor)
            }
        }

        return builder.build()
    }

    private fun createRetrofit(
        baseUrl: String,
        xApiKey: String,
        clientType: ClientType
    ): Retrofit {
        val contentType = "application/json".toMediaType()

        val okHttpClient = createOkHttpClient(xApiKey, clientType)

        // Retrofit throws here if baseUrl doesn't end in a slash, and the relative endpoint paths
        // depend on that slash.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(json.asConverterFactory(contentType))
            .client(okHttpClient)
            .build()
    }

    /**
     * Get or create BAAS Api service for specified clientType.
     *
     * @param clientType Client Type is used for selection which Interceptor being used
     * @return BaasApiService instance
     */
    override fun getOrCreateService(clientType: ClientType): BaasApiService {
        val serviceKey = ServiceKey(
            baseUrl,
            clientType
        )
        // Example: the first DEFAULT call builds a service and caches it, and a second DEFAULT
        // call returns that same instance. A different ClientType builds its own separate client.
        val apiService: BaasApiService =
            apiServiceInstances[serviceKey] ?: run {
                val apiService: BaasApiService = createRetrofit(
                    baseUrl,
                    xApiKey,
                    clientType
                )
                    .create(BaasApiService::class.java)
                apiServiceInstances[serviceKey] = apiService
                apiService
            }
        return apiService
    }
}

/*
 * Builds and caches IdpfApiService instances for a single base URL. On a cache miss,
 * getOrCreateService builds a Retrofit with the lenient JSON converter and an OkHttp client. That
 * client adds the x-api-key header and a bearer authorization interceptor, adds the supplied JWT
 * interceptor only for the DEFAULT type, and logs bodies when enableLogger is set.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.idpf

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

import kotlinx.serialization.json.Json

import sg.com.selsadex.platform.android.mysph.login.backend.api.ClientType
import sg.com.selsadex.platform.android.narada.core.backend.api.push.AuthorizationHeaderBearerInterceptor

class IdpfApiServiceClientImpl(
    private val baseUrl: String,
    private val xApiKey: String,
    private val jwtTokenInterceptor: Interceptor,
    private val enableLogger: Boolean = false
) : IdpfApiServiceClient {
    companion object {
        /**
         * Sixty seconds, used for the connect, write, read and whole-call timeouts alike.
         */
        private const val TIMEOUT_IN_SECONDS = 60L
    }

    /**
     * Unknown keys are ignored so that extra server fields do not fail decoding, and lenient mode
     * accepts loosely formatted JSON.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    data class ServiceKey(
        val baseUrl: String,
        val clientType: ClientType
    )

    /**
     * Since baseUrl is fixed for this object, entries differ only by ClientType, so at most one
     * service exists per type.
     */
    private val apiServiceInstances = mutableMapOf<ServiceKey, IdpfApiService>()

    private fun OkHttpClient.Builder.addDebuggingInterceptor(): OkHttpClient.Builder {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        /**
         * As a network interceptor, the logger sees each request after the application
         * interceptors below have added their headers.
         */
        this.addNetworkInterceptor(loggingInterceptor)
        return this
    }

    private fun createOkHttpClient(xApiKey: String, clientType: ClientType): OkHttpClient {
        val builder = OkHttpClient.Builder()
        if (enableLogger) builder.addDebuggingInterceptor()
        builder.connectTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
        builder.writeTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
        builder.readTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
        builder.callTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
        builder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                val newRequest = request.newBuilder().addHeader("x-api-key", xApiKey).build()
                return chain.proceed(newRequest)
            }
        })
        // A new AuthorizationHeaderBearerInterceptor is made for every request. Application
        // interceptors run in the order they were added, so it sees the x-api-key header already
        // set.
        builder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                return AuthorizationHeaderBearerInterceptor().intercept(chain)
            }
        })
        // Other client types get no JWT interceptor.
        if (clientType == ClientType.DEFAULT) builder.addInterceptor(jwtTokenInterceptor)
        return builder.build()
    }

    private fun createRetrofit(baseUrl: String, xApiKey: String, clientType: ClientType): Retrofit {
        val contentType = "application/json".toMediaType()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(json.asConverterFactory(contentType))
            .client(createOkHttpClient(xApiKey, clientType))
            .build()
    }

    override fun getOrCreateService(clientType: ClientType): IdpfApiService {
        val serviceKey = ServiceKey(baseUrl, clientType)
        return apiServiceInstances.getOrPut(serviceKey) {
            createRetrofit(baseUrl, xApiKey, clientType).create(IdpfApiService::class.java)
        }
    }
}

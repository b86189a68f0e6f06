/*
 * Builds a Retrofit BaasService for the given base URL on top of a new OkHttp client whose
 * connect, write, read and whole-call timeouts are all 60 seconds. JSON bodies are converted with
 * kotlinx.serialization. Full request and response bodies are logged only when useLogging is true.
 * Every createService call builds its own client, and only the Json configuration is shared
 * between calls.
 */
package sg.com.selsadex.platform.android.iap.api.baas

import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import kotlinx.serialization.json.Json
import retrofit2.converter.kotlinx.serialization.asConverterFactory

internal class BaasServiceClientImpl : BaasServiceClient {
    /**
     * Ignoring unknown keys lets responses carry fields that the models don't declare without
     * failing decoding.
     */
    private val json: Json = Json { ignoreUnknownKeys = true }

    override fun createService(baseUrl: String, useLogging: Boolean): BaasService {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(createHttpClient(useLogging))
            .addConverterFactory(
                json.asConverterFactory("application/json; charset=UTF8".toMediaType())
            )
            .build()
            .create(BaasService::class.java)
    }

    private fun addLoggingInterceptor(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // As a network interceptor it logs the request as it is sent on the wire, after any
        // application interceptors have changed it.
        builder.addNetworkInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
        return builder
    }

    private fun createHttpClient(useLogging: Boolean): OkHttpClient {
        var builder = OkHttpClient.Builder().apply {
            connectTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            // callTimeout limits the whole call, so a call is cut off at 60 seconds even if each
            // phase stays within its own limit.
            callTimeout(60, TimeUnit.SECONDS)
        }

        if (useLogging) {
            addLoggingInterceptor(builder)
        }

        return builder.build()
    }

    companion object
}

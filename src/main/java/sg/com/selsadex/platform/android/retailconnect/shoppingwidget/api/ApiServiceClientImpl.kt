/*
 * Builds a Retrofit ApiService on an OkHttp client. createApiService calls createHttpClient, which
 * can add a User-Agent interceptor and, when verbose logging is on, a body-level logger through
 * addLoggingInterceptor. JSON bodies go through the shared json instance.
 */
package sg.com.selsadex.platform.android.retailconnect.shoppingwidget.api

import java.util.concurrent.TimeUnit

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

internal class ApiServiceClientImpl {

    @OptIn(ExperimentalSerializationApi::class)
    private val json = Json {
        // Null properties are encoded as explicit JSON nulls rather than omitted.
        explicitNulls = true
    }

    fun addLoggingInterceptor(builder: OkHttpClient.Builder) = builder.apply {
        // As a network interceptor, it logs requests as sent, including the User-Agent header set
        // by the application interceptor.
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }.also { addNetworkInterceptor(it) }
    }

    fun createHttpClient(isVerboseLogEnabled: Boolean, userAgent: String = ""): OkHttpClient {
        OkHttpClient.Builder().apply {
            if (userAgent.isNotEmpty()) {
                // header() replaces any existing User-Agent value rather than adding a second one.
                addInterceptor { it.proceed(it.request().newBuilder().header("User-Agent", userAgent).build()) }
            }
            connectTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            // callTimeout caps the whole call, so connect, write and read together also stop at 60
            // seconds.
            callTimeout(60, TimeUnit.SECONDS)
            if (isVerboseLogEnabled) {
                addLoggingInterceptor(this)
            }
        }.also {
            return it.build()
        }
    }

    fun createApiService(
        baseUrl: String,
        isVerboseLogEnabled: Boolean,
        userAgent: String = "",
    ): ApiService {
        // Retrofit throws if the base URL path does not end in a slash. The setting
        // retailconnect.url points the host at another server (a local one on runs and tests).
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("retailconnect.url", baseUrl))
            .client(createHttpClient(isVerboseLogEnabled, userAgent))
            .addConverterFactory(
                json.asConverterFactory("application/json; charset=UTF8".toMediaType())
            ).build()
        return retrofit.create(ApiService::class.java)
    }

    companion object

}

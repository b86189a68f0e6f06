/*
 * Builds a Retrofit IdpfService in the same way as the BAAS client, with 60-second timeouts and
 * optional body logging. It also adds an application interceptor that turns a bare Authorization
 * header value into a bearer token. OkHttp runs application interceptors before network
 * interceptors. So the logging interceptor sees the header after the prefix has been added, and it
 * hides the value through redactHeader. The Json configuration here also tolerates unknown keys
 * and coerces bad input values.
 */
package sg.com.selsadex.platform.android.iap.api.idpf

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import kotlinx.serialization.json.Json
import retrofit2.converter.kotlinx.serialization.asConverterFactory

internal class IdpfServiceClientImpl : IdpfServiceClient {
    private val json: Json = Json {
        ignoreUnknownKeys = true
        // With coerceInputValues, a null for a non-nullable property that has a default, or an
        // unknown enum value, falls back to the property's default instead of failing decoding.
        coerceInputValues = true
    }

    override fun createService(baseUrl: String, useLogging: Boolean): IdpfService {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(createHttpClient(useLogging))
            .addConverterFactory(
                json.asConverterFactory("application/json; charset=UTF8".toMediaType())
            )
            .build()
            .create(IdpfService::class.java)
    }

    private fun addAuthInterceptor(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        builder.addInterceptor(AuthorizationInterceptor())
        return builder
    }

    private fun addLoggingInterceptor(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        builder.addNetworkInterceptor(HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
            // keep the bearer token out of the logs
            redactHeader("Authorization")
        })
        return builder
    }

    private fun createHttpClient(useLogging: Boolean): OkHttpClient {
        var builder = OkHttpClient.Builder().apply {
            connectTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            callTimeout(60, TimeUnit.SECONDS)
        }

        if (useLogging) {
            addLoggingInterceptor(builder)
        }

        // Being added after the logging interceptor does not matter for order, because application
        // interceptors always run before network ones.
        addAuthInterceptor(builder) // add auth interceptor
        return builder.build()
    }

    companion object

    /**
     * Adds the bearer prefix to an Authorization value given without one. For example, "abc123" is
     * sent as "Bearer abc123".
     */
    private class AuthorizationInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()

            val authHeader = request.header(AUTHORIZATION)

            // A missing or blank header passes through unchanged. A value already starting with
            // "Bearer " also passes through, so "Bearer abc" is not prefixed a second time.
            if (authHeader.isNullOrBlank() || authHeader.startsWith(BEARER)) {
                return chain.proceed(request)
            }

            // header() replaces the existing value, so the request still carries a single
            // Authorization header.
            val authorizedRequest =
                request.newBuilder().header(AUTHORIZATION, "${BEARER}${authHeader}").build()

            return chain.proceed(authorizedRequest)
        }

        companion object {
            const val AUTHORIZATION = "Authorization"
            const val BEARER = "Bearer "
        }
    }
}

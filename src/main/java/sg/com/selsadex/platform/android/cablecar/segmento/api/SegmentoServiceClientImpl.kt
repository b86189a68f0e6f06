/*
 * Builds a Retrofit SegmentoService whose OkHttp client signs requests and uses 60-second
 * timeouts. The signature is an HMAC-SHA256 of "userId:timestamp" keyed by the signing key, hex
 * encoded, and sent beside the timestamp as x-timestamp and x-signature headers. Both values are
 * computed once, when createService builds the client, so every request from that service carries
 * the same pair. When isDebug is set, a body-level logger is added that hides the signature
 * header.
 */
package sg.com.selsadex.platform.android.cablecar.segmento.api

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import sg.com.selsadex.platform.android.commonutil.datetime.clock.Clock

public class SegmentoServiceClientImpl(private val clock: Clock) : SegmentoServiceClient {

    public override fun createService(
        baseUrl: String,
        signingKey: String,
        userId: String,
        isDebug: Boolean
    ): SegmentoService {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(buildHttpClient(signingKey, userId, isDebug))
            .addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi.Builder()
                        .add(KotlinJsonAdapterFactory())
                        .build()
                )
            )
            .build()
            .create(SegmentoService::class.java)
    }

    private fun addSigningInterceptor(
        builder: OkHttpClient.Builder,
        timestampSecret: String,
        userId: String,
    ): OkHttpClient.Builder {
        // The timestamp is taken in whole seconds from the injected clock, not from the system
        // time.
        val unixTimestamp = clock.currentTime().inWholeSeconds
        val signature = hmacSha256(
            message = "$userId:$unixTimestamp",
            secret = timestampSecret,
        )

        return builder.addNetworkInterceptor(SignatureInterceptor(unixTimestamp, signature))
    }

    private class SignatureInterceptor(
        private val timestamp: Long,
        private val signature: String,
    ) : Interceptor {
        override fun intercept(
            chain: Interceptor.Chain,
        ): Response = chain.run {
            // addHeader appends, so any header of the same name already on the request is kept
            // next to these.
            val requestWithSignatureHeaders = request().newBuilder()
                .addHeader("x-timestamp", "$timestamp")
                .addHeader("x-signature", signature)
                .build()

            proceed(requestWithSignatureHeaders)
        }
    }

    private fun hmacSha256(
        message: String,
        secret: String,
    ): String {
        // Kotlin's toByteArray encodes the secret and the message as UTF-8.
        val signingKey = SecretKeySpec(secret.toByteArray(), "HmacSHA256")
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(signingKey)

        val bytes = mac.doFinal(message.toByteArray())
        // Each byte becomes two lowercase hex digits, with negative bytes formatted as unsigned.
        // The 32-byte MAC therefore gives a 64-character string.
        return bytes.joinToString("") { "%02x".format(it) }
    }

    private fun addLoggingInterceptor(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // Network interceptors run in the order they are added. This one comes after the signing
        // interceptor, so it logs the signed request.
        return builder.addNetworkInterceptor(HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
            redactHeader("x-signature")
        })
    }

    private fun buildHttpClient(
        timestampSecret: String,
        userId: String,
        isDebug: Boolean
    ): OkHttpClient {
        // Signing is added first, so it comes before the optional logger in the interceptor chain.
        return addSigningInterceptor(OkHttpClient.Builder(), timestampSecret, userId)
            .let { builder ->
                val timeoutInSeconds = 60L
                val timeout = timeoutInSeconds to TimeUnit.SECONDS

                // The same 60-second limit applies to connect, write, read and the whole call.
                builder
                    .connectTimeout(timeout.first, timeout.second)
                    .writeTimeout(timeout.first, timeout.second)
                    .readTimeout(timeout.first, timeout.second)
                    .callTimeout(timeout.first, timeout.second)
            }
            .apply { if (isDebug) addLoggingInterceptor(this) }
            .build()
    }

}

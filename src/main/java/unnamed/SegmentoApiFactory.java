/*
 * Builds a Retrofit service whose HTTP client signs every request and reads responses through
 * Moshi with Kotlin reflection adapters. buildClient adds the signing interceptor and 60-second
 * connect, write, read and whole-call timeouts. On request it also adds body-level logging. The
 * signature is a lowercase hex HMAC-SHA256 of the public key and a timestamp joined by a colon,
 * keyed with the signature key.
 */
package unnamed;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import sg.com.selsadex.platform.android.cablecar.segmento.api.SegmentoService;
import sg.com.selsadex.platform.android.commonutil.datetime.clock.Clock;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

public final class SegmentoApiFactory implements SegmentoServiceFactory {

    public static final Companion companion = new Companion(null);

    public final Clock clock;

    public SegmentoApiFactory(Clock clock) {
        this.clock = clock;
    }

    @Override
    public SegmentoService createService(String baseUrl, String signatureKey, String publicKey, boolean enableNetworkLogging) throws InvalidKeyException, NoSuchAlgorithmException {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(buildClient(signatureKey, publicKey, enableNetworkLogging)).addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build())).build();
        Object service = retrofit.create(SegmentoService.class);
        return (SegmentoService) service;
    }

    public final OkHttpClient buildClient(String signatureKey, String publicKey, boolean enableNetworkLogging) throws InvalidKeyException, NoSuchAlgorithmException {
        // Network interceptors run in the order added. Signing is added first, so the logging
        // interceptor sees the signed headers and can redact the signature.
        OkHttpClient.Builder builderCallTimeout = addSigning(new OkHttpClient.Builder(), signatureKey, publicKey).connectTimeout(60L, TimeUnit.SECONDS).writeTimeout(60L, TimeUnit.SECONDS).readTimeout(60L, TimeUnit.SECONDS).callTimeout(60L, TimeUnit.SECONDS);
        if (enableNetworkLogging) {
            addLogging(builderCallTimeout);
        }
        return builderCallTimeout.build();
    }

    // The signature is computed once, from the clock's time when the client is built.
    public final OkHttpClient.Builder addSigning(OkHttpClient.Builder okHttpClientBuilder, String str, String str2) throws InvalidKeyException, NoSuchAlgorithmException {
        // The same timestamp goes into the signed text and the x-timestamp header, so the two
        // always agree. Public key "pk" with timestamp 1700 signs "pk:1700".
        long timestamp = kotlin.time.Duration.z(this.clock.currentTime_UwyO8pc());
        String signature = sign(str2 + ":" + timestamp, str);
        okHttpClientBuilder.addNetworkInterceptor(new SigningInterceptor(timestamp, signature));
        return okHttpClientBuilder;
    }

    /**
     * Adds the fixed timestamp and signature headers to each request. Every request through one
     * client carries the same pair.
     */
    public static final class SigningInterceptor implements Interceptor {
        public final long timestamp;
        public final String signature;

        public SigningInterceptor(long timestamp, String signature) {
            this.timestamp = timestamp;
            this.signature = signature;
        }

        @Override
        public final Response intercept(Interceptor.Chain chain) throws IOException {
            Request.Builder newBuilder = chain.request().newBuilder();
            Request.Builder withTimestamp = newBuilder.addHeader("x-timestamp", String.valueOf(this.timestamp));
            Request.Builder withSignature = withTimestamp.addHeader("x-signature", this.signature);
            return chain.proceed(OkHttp3Instrumentation.build(withSignature));
        }
    }

    public final OkHttpClient.Builder addLogging(OkHttpClient.Builder okHttpClientBuilder) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs headers and bodies. redactHeader hides the value of x-signature in that
        // output.
        httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
        httpLoggingInterceptor.redactHeader("x-signature");
        okHttpClientBuilder.addNetworkInterceptor(httpLoggingInterceptor);
        return okHttpClientBuilder;
    }

    /**
     * Key and data are encoded with CharsetConstants.CHARSET. Each digest byte becomes two hex
     * digits, so the 32-byte HMAC-SHA256 result turns into a 64-character string.
     */
    public final String sign(String data, String key) throws InvalidKeyException, NoSuchAlgorithmException {
        Charset CHARSET = CharsetConstants.CHARSET;
        byte[] bytes = key.getBytes(CHARSET);
        SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "HmacSHA256");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(secretKeySpec);
        byte[] bytes2 = data.getBytes(CHARSET);
        byte[] digest = mac.doFinal(bytes2);
        return ArrayExtensions.joinToString(digest, "", null, null, 0, null, value -> formatByte((Byte) value), 30, null);
    }

    public static CharSequence formatByte(byte b) {
        // Formatter treats a Byte as unsigned for %x, so -1 prints as ff and 10 as 0a.
        return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}

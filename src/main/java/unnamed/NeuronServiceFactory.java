/*
 * Creates a Retrofit NeuronService whose HTTP client adds the caller's API key to every request as
 * a query parameter. createService gets its client from createHttpClient, which installs the key
 * interceptor, sets 60 second timeouts and adds body logging only when asked. It then pairs that
 * client with a Moshi converter that uses Kotlin reflection adapters.
 */
package unnamed;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import sg.com.selsadex.platform.android.cablecar.api.NeuronService;

public final class NeuronServiceFactory implements NeuronServiceProvider {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }

    // Appends the API key as a query parameter to every outgoing request
    public static final class ApiKeyInterceptor implements Interceptor {
        /**
         * Sent unchanged on every request, under the api-key parameter.
         */
        public final String apiKey;

        public ApiKeyInterceptor(String apiKey) {
            this.apiKey = apiKey;
        }

        @Override
        public final Response intercept(Interceptor.Chain chain) throws IOException {
            chain.getClass();
            Request request = chain.request();
            // The URL is rebuilt from the original, so existing query parameters stay and the key
            // is appended after them; addQueryParameter encodes the value.
            HttpUrl.Builder newBuilder = request.url().newBuilder();
            newBuilder.addQueryParameter("api-key", this.apiKey);
            Request.Builder newBuilder2 = request.newBuilder().url(newBuilder.build());
            return chain.proceed(newBuilder2 == null ? newBuilder2.build() : OkHttp3Instrumentation.build(newBuilder2));
        }
    }

    public final OkHttpClient.Builder addApiKeyInterceptor(OkHttpClient.Builder builder, String apiKey) {
        // A network interceptor runs for each network request, including redirects and retries,
        // and not once per call.
        builder.addNetworkInterceptor(new ApiKeyInterceptor(apiKey));
        return builder;
    }

    public final OkHttpClient.Builder addLoggingInterceptor(OkHttpClient.Builder builder) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Added after the key interceptor, so the logged request URLs already carry the api-key
        // parameter.
        httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
        builder.addNetworkInterceptor(httpLoggingInterceptor);
        return builder;
    }

    public final OkHttpClient createHttpClient(String apiKey, boolean enableNetworkLogging) {
        OkHttpClient.Builder addApiKeyInterceptor = addApiKeyInterceptor(new OkHttpClient.Builder(), apiKey);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Connect, write and read timeouts are each 60 seconds; the call timeout added next bounds
        // the entire call, redirects and retries included.
        OkHttpClient.Builder readTimeout = addApiKeyInterceptor.connectTimeout(60, timeUnit).writeTimeout(60, timeUnit).readTimeout(60, timeUnit);
        OkHttpClient.Builder callTimeout = readTimeout.callTimeout(60, timeUnit);
        if (enableNetworkLogging) {
            addLoggingInterceptor(callTimeout);
        }
        return callTimeout.build();
    }

    @Override
    public NeuronService createService(String apiKey, boolean enableNetworkLogging) {
        apiKey.getClass();
        // The Kotlin reflection adapter factory lets Moshi map response JSON onto Kotlin classes
        // without generated adapters.
        NeuronService service = new Retrofit.Builder().baseUrl("https://www.dummyurl.com/").client(createHttpClient(apiKey, enableNetworkLogging)).addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build())).build().create(NeuronService.class);
        service.getClass();
        return service;
    }
}

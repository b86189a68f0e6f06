/*
 * Builds Retrofit implementations of ApiService on top of OkHttp. createApiService makes a fresh
 * client through buildClient and attaches a kotlinx.serialization converter that uses the
 * factory's shared json instance. buildClient applies one 60-second limit to connecting, writing,
 * reading and the whole call, and adds body-level logging through addLogging only for debug
 * builds.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonKt;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

import sg.com.selsadex.platform.android.retailconnect.linkconverter.api.ApiService;

public final class ApiServiceFactory {

    public static final Companion COMPANION = new Companion(null);
    public static final int RETRY_LIMIT = 8;
    /**
     * Created once per factory and shared by every service it builds. configureJson makes decoding
     * skip JSON keys that the target classes do not declare, instead of failing on them.
     */
    public final Json json = JsonKt.Json(Json.Default, ApiServiceFactory::configureJson);

    public final OkHttpClient.Builder addLogging(OkHttpClient.Builder builder) {
        HttpLoggingInterceptor inceptor = new HttpLoggingInterceptor();
        // BODY level logs request and response lines, headers and full bodies. As a network
        // interceptor it sees each request as actually sent, including redirects and the headers
        // OkHttp adds.
        inceptor.level(HttpLoggingInterceptor.Level.BODY);
        builder.addNetworkInterceptor(inceptor);
        return builder;
    }

    public final OkHttpClient buildClient(boolean isDebugBuild) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        long timeout = 60L;
        if (isDebugBuild) {
            addLogging(builder);
        }
        // callTimeout bounds the entire call, so a slow response is cut off after 60 seconds even
        // when each single read stays under the read timeout.
        return builder.connectTimeout(timeout, unit).writeTimeout(timeout, unit).readTimeout(timeout, unit).callTimeout(timeout, unit).build();
    }


    /**
     * Returns Unit so the method fits the Kotlin builder lambda that JsonKt.Json expects.
     */
    public static Unit configureJson(JsonBuilder jsonConfig) {
        jsonConfig.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    }

    public ApiService createApiService(String baseUrl, boolean isDebugBuild) {
        // Every service built here gets its own new client. The setting retailconnect.url points the
        // host at another server (a local one on runs and tests).
        Object service = (new Retrofit.Builder()).baseUrl(System.getProperty("retailconnect.url", baseUrl)).client(this.buildClient(isDebugBuild)).addConverterFactory(KotlinSerializationConverterFactory.create(this.json, MediaType.Companion.get("application/json; charset=UTF8"))).build().create(ApiService.class);
        return (ApiService) service;
    }

    public static final class Companion {

        public Companion() {

        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}

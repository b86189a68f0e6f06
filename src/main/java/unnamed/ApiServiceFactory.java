package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

import sg.com.selsadex.platform.android.retailconnect.shoppingwidget.api.ApiService;

public final class ApiServiceFactory {

    public static final Companion COMPANION = new Companion(null);
    public static final int RETRY_LIMIT = 8;
    /**
     * Unknown keys are ignored, so extra fields in a response do not fail decoding.
     */
    public final Json2 json = JsonFactory2.create(null, (jsonBuilder) -> {
        return configureJson((JsonConfig) jsonBuilder);
    }, 1, null);

    public final OkHttpClient.Builder addLogging(OkHttpClient.Builder builder) {
        // Logs full request and response bodies. It is added only for debug builds, as a network
        // interceptor.
        HttpLoggingInterceptor inceptor = new HttpLoggingInterceptor(null, 1, null);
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
        // Connect, write and read are each limited to 60 seconds, and callTimeout caps the whole
        // call at 60 seconds as well.
        return builder.connectTimeout(timeout, unit).writeTimeout(timeout, unit).readTimeout(timeout, unit).callTimeout(timeout, unit).build();
    }


    public static UnitValue configureJson(JsonConfig jsonConfig) {
        jsonConfig.setIgnoreUnknownKeys(true);
        return UnitValue.INSTANCE;
    }

    public ApiService createApiService(String baseUrl, boolean isDebugBuild) {
        // Every service built here gets its own new client.
        Object service = (new Retrofit.Builder()).baseUrl(baseUrl).client(this.buildClient(isDebugBuild)).addConverterFactory(KotlinSerializationConverterFactory.create(this.json, MediaType.Companion.get("application/json; charset=UTF8"))).build().create(ApiService.class);
        return (ApiService) service;
    }

    public static final class Companion {

        public Companion() {

        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }
}

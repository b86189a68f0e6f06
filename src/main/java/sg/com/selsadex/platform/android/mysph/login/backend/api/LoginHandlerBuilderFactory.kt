/*
 * Picks the backend implementation from the route in LoginConfig. The factory builds a matching
 * API client that carries the route's base URL and API key, the caller's JWT interceptor and the
 * logging flag, and wraps it in that backend's handler builder. Callers then call build on the
 * result to get a LoginHandler.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api

import okhttp3.Interceptor

import sg.com.selsadex.platform.android.mysph.login.BackendServiceRoute
import sg.com.selsadex.platform.android.mysph.login.LoginConfig
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.BaasApiServiceClientImpl
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.BaasLoginHandlerBuilder
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.IdpfApiServiceClientImpl
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.IdpfLoginHandlerBuilder

internal class LoginHandlerBuilderFactory {

    fun createLoginHandlerBuilder(jwtTokenInterceptor: Interceptor, loginConfig: LoginConfig, enableLogger:Boolean = true): LoginHandlerBuilder {
        // This when is an expression with no else branch, so it compiles only while BAAS and IDPF
        // cover every BackendServiceRoute. Adding a new route means adding a branch here. The `is`
        // checks smart-cast backendRoute, which exposes baseUrl and apiKey.
        return when (val backendRoute = loginConfig.backendServiceRoute) {
            is BackendServiceRoute.BAAS -> {
                // A new API client is created on every call. Logging is enabled unless the caller
                // passes enableLogger = false.
                val apiServiceClient = BaasApiServiceClientImpl(
                    baseUrl = backendRoute.baseUrl,
                    xApiKey = backendRoute.apiKey,
                    jwtTokenInterceptor = jwtTokenInterceptor,
                    enableLogger = enableLogger
                )
                BaasLoginHandlerBuilder(loginConfig, apiServiceClient)
            }

            is BackendServiceRoute.IDPF -> {
                val apiServiceClient = IdpfApiServiceClientImpl(
                    baseUrl = backendRoute.baseUrl,
                    xApiKey = backendRoute.apiKey,
                    jwtTokenInterceptor = jwtTokenInterceptor,
                    enableLogger = enableLogger
                )
                IdpfLoginHandlerBuilder(loginConfig, apiServiceClient)
            }
        }
    }
}

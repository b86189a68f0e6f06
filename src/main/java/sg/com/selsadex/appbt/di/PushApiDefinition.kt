/*
 * Builds the singleton Hermes client for PushApi with the same key, cache, interceptors and
 * publication as the remote publications client.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import sg.com.selsadex.appbt.data.interceptors.PlatformInterceptor
import sg.com.selsadex.network.Hermes
import sg.com.selsadex.network.interceptors.jwt.BaseJwtInterceptor
import sg.com.selsadex.network.push.PushApi
import sg.com.selsadex.pdfdirector.data.interceptors.OnlineInterceptor

internal val PushApiDefinition: Module.() -> Unit = {
  single {
    Hermes.Builder()
        .setApiKey(ProductConfig.apiKey)
        .setCache(
            cache = get(
                qualifier = named("cache")
            )
        )
        .addInterceptor(PlatformInterceptor())
        .addInterceptor(get<BaseJwtInterceptor>())
        .addNetworkInterceptor(OnlineInterceptor())
        .setPublication(ProductConfig.publication)
        .build(PushApi::class.java)
  }
}

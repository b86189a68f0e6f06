/*
 * Builds the Hermes client for PublicationsApiInterface under the "local" qualifier. It shares the
 * "cache" disk cache and adds the platform and offline interceptors.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import sg.com.selsadex.appbt.data.interceptors.PlatformInterceptor
import sg.com.selsadex.network.Hermes
import sg.com.selsadex.network.publications.PublicationsApiInterface
import sg.com.selsadex.pdfdirector.data.interceptors.OfflineInterceptor

internal val PublicationsApiDefinition: Module.() -> Unit = {
  single<PublicationsApiInterface>(named("local")) {
    // Unlike the remote clients, no BaseJwtInterceptor is added here.
    Hermes.Builder()
        .setApiKey(ProductConfig.apiKey)
        .setCache(
            cache = get(
                qualifier = named("cache")
            )
        )
        .addInterceptor(PlatformInterceptor())
        .addInterceptor(OfflineInterceptor())
        .setPublication(ProductConfig.publication)
        .build(PublicationsApiInterface::class.java)
  }
}

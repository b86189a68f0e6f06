/*
 * Builds a singleton Hermes client for TranslationAPI that sets only the shared "cache" disk
 * cache.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import sg.com.selsadex.network.Hermes
import sg.com.selsadex.network.translation.TranslationAPI

internal val TranslationApiDefinition: Module.() -> Unit = {
  single {
    // Unlike the other clients, it sets no API key, publication or interceptors, so requests go
    // out without those additions.
    Hermes.Builder()
        .setCache(
            cache = get(
                qualifier = named("cache")
            )
        )
        .build(TranslationAPI::class.java)
  }
}

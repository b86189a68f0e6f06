/*
 * Builds the singleton Hermes client for PublicationsApiInterface under the "remote" qualifier. It
 * uses the shared "cache" disk cache, adds the platform and JWT interceptors through
 * addInterceptor, and registers OnlineInterceptor through addNetworkInterceptor.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import sg.com.selsadex.appbt.data.interceptors.PlatformInterceptor
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.network.Hermes
import sg.com.selsadex.network.interceptors.jwt.BaseJwtInterceptor
import sg.com.selsadex.network.publications.PublicationsApiInterface
import sg.com.selsadex.pdfdirector.data.interceptors.OnlineInterceptor

internal val PublicationsApiOnlineDefinition: Module.() -> Unit = {
  single<PublicationsApiInterface>(
      qualifier = named("remote")
  ) {
      val loginManager: LoginManager = get()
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
          .build(PublicationsApiInterface::class.java)
  }
}

/*
 * Provides one OkHttp disk cache under the "cache" qualifier, which the Hermes client definitions
 * here look up by that name.
 */
package sg.com.selsadex.appbt.di

import java.io.File
import okhttp3.Cache
import org.koin.core.qualifier.named
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module

internal val CacheDefinition: Module.() -> Unit = {
  single(named("cache")) {
      // 10 × 1024 × 1024 = 10,485,760 bytes, the size limit OkHttp keeps the cache under.
      val maxCacheSize = 10L * 1024L * 1024L // 10 MiB

      // Entries are stored in the http_cache folder inside the app's cache directory.
      Cache(
          directory = File(androidApplication().cacheDir, "http_cache"),
          maxSize = maxCacheSize
      )
  }
}

/*
 * Builds a Koin module that wires the e-paper feature: a disk HTTP cache feeds an ApiConfig, whose
 * values are copied into a PaperBoy client, while a connectivity StateFlow is shared by the
 * repository-backed view models. Singletons are built once per container on first lookup, so
 * EpaperPlugin's base URL and key are read at that point, not when the module is created.
 * AuthHeaderInterceptor reads the token on each request, and NetworkStateCallback keeps the shared
 * flow current.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.selsadex.epaper.EpaperPlugin
import com.selsadex.epaper.viewmodel.FlutterEpaperViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import sg.com.selsadex.platform.android.epaper.PaperBoy
import sg.com.selsadex.platform.android.epaper.share.DialogViewModel
import sg.com.selsadex.platform.android.epaper.viewmodels.EPaperSharedPreference
import java.io.File

object EpaperKoinModule {

    fun createEpaperModule(context: Context): Module {
        // Only the application context is captured, so singletons never hold on to the caller's
        // Activity.
        val appContext = context.applicationContext
        val cacheQualifier = named("epaperCache")
        return module {
            single<Cache>(qualifier = cacheQualifier) {
                val cacheDir = File(appContext.cacheDir, "epaper_http_cache")
                // Caps the cache at 10 MiB (10 × 1024 × 1024 = 10,485,760 bytes) in its own
                // subfolder of the app cache directory.
                Cache(cacheDir, 10L * 1024L * 1024L)
            }

            single<ApiConfig> {
                ApiConfig().apply {
                    // A null base URL or key becomes an empty string instead of failing the
                    // lookup.
                    baseUrl = EpaperPlugin.baseUrl ?: ""
                    apiKey = EpaperPlugin.newshubApiKey ?: ""
                    cache = get<Cache>(qualifier = cacheQualifier)
                    interceptors = listOf(AuthHeaderInterceptor())
                }
            }

            // PaperBoy configured with ApiConfig inputs
            single<PaperBoy> {
                PaperBoy(appContext).configure {
                    val source = get<ApiConfig>()
                    baseUrl = source.baseUrl
                    apiKey = source.apiKey
                    cache = source.cache
                    interceptors = source.interceptors
                }
            }

            // Network connectivity state
            single<StateFlow<Boolean>> {
                val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Seeded from the current active network so collectors get a value before the
                // first callback fires.
                val state = MutableStateFlow(cm.activeNetwork != null)
                cm.registerDefaultNetworkCallback(NetworkStateCallback(state))
                state.asStateFlow()
            }

            single<EPaperRepository> { EPaperSharedPreference(appContext) }

            // A factory, so each lookup builds a new view model, but all of them share the one
            // connectivity flow.
            factory<FlutterEpaperViewModel> {
                val networkState = get<StateFlow<Boolean>>()
                val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                FlutterEpaperViewModel(get<EPaperRepository>(), networkState, null, cm)
            }

            factory<DialogViewModel> {
                val networkState = get<StateFlow<Boolean>>()
                DialogViewModel(networkAvailable = networkState)
            }

        }
    }

    class AuthHeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val token = EpaperPlugin.authToken
            // An empty token sends the request unchanged, with no Authorization header.
            val request = if (token.isNotEmpty()) {
                chain.request().newBuilder()
                    .addHeader("Authorization", "Bearer $token")
                    .build()
            } else {
                chain.request()
            }
            return chain.proceed(request)
        }
    }

    class NetworkStateCallback(
        private val state: MutableStateFlow<Boolean>,
    ) : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            state.value = true
        }

        override fun onLost(network: Network) {
            state.value = false
        }
    }
}

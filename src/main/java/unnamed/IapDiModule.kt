/*
 * Koin module registering DefaultIAPScreenConfigProvider as the single shared
 * IAPScreenConfigProvider for dependency lookups.
 */
package unnamed

import com.selsadex.flutter.flutter_sph_mobile.ui.iap.DefaultIAPScreenConfigProvider
import com.selsadex.flutter.flutter_sph_mobile.ui.iap.IAPScreenConfigProvider
import org.koin.core.module.Module
import org.koin.dsl.module

val module: Module = module {
    single<IAPScreenConfigProvider> {
        DefaultIAPScreenConfigProvider()
    }
}

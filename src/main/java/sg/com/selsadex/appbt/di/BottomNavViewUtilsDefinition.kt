/*
 * Binds one shared BottomNavViewUtils and picks the tablet or phone implementation the first time
 * it is requested.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.module.Module
import sg.com.selsadex.appbt.utils.BottomNavViewUtils
import sg.com.selsadex.appbt.utils.BottomNavViewUtilsImpl
import sg.com.selsadex.appbt.utils.BottomNavViewUtilsTabletImpl
import sg.com.selsadex.appbt.utils.Utils

internal val BottomNavViewUtilsDefinition: Module.() -> Unit = {
  single<BottomNavViewUtils> {
    // Because this is a single, the check runs once per container, and the chosen implementation
    // stays for its lifetime. Both branches resolve remoteConfigProvider from the container.
    if (Utils.isTablet()) {
      BottomNavViewUtilsTabletImpl(
          remoteConfigProvider = get()
      )
    } else {
      BottomNavViewUtilsImpl(
          remoteConfigProvider = get()
      )
    }
  }
}

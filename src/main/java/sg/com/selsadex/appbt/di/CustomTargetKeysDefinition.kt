/*
 * Registers one shared CustomTargetKeys, created with no arguments on first request.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.module.Module
import sg.com.selsadex.appbt.domains.customtargeting.CustomTargetKeys

internal val CustomTargetKeysDefinition: Module.() -> Unit = {
  single<CustomTargetKeys> {
      CustomTargetKeys()
  }
}

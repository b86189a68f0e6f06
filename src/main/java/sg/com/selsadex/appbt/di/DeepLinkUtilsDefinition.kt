/*
 * Koin-style definition lambda that ignores the scope and parameters and builds a new
 * DeepLinkUtilsImpl on every call.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.utils.DeepLinkUtilsImpl

internal val DeepLinkUtilsDefinition = { scope: Scope, holder: ParametersHolder ->
        DeepLinkUtilsImpl()
}

/*
 * Supplies an IAPClient from Koin each time it is invoked as a no-argument function. The result is
 * typed as Any, so the caller must cast it, and the stored qualifier and parameters are reused on
 * every lookup.
 */
package com.selsadex.flutter.flutter_sph_mobile.iap

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import sg.com.selsadex.platform.android.iap.IAPClient

/**
 * Resolves [IAPClient] from the component's own scope, or from the root Koin scope otherwise.
 */
@OptIn(KoinInternalApi::class)
class IapClientProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    override fun invoke(): Any {
        // Reading scopeRegistry is internal Koin API, which is why the class opts in to
        // KoinInternalApi.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(IAPClient::class, qualifier, parameters)
    }
}

/*
 * Supplies the Panoptes tracker from Koin on each invocation, typed as Any. A KoinScopeComponent
 * resolves from its own scope and any other component from the root scope, using the stored
 * qualifier and parameters.
 */
package com.selsadex.flutter.flutter_sph_mobile.iap

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import sg.com.selsadex.platform.android.panoptes.Panoptes

@OptIn(KoinInternalApi::class)
class PanoptesProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    override fun invoke(): Any {
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(Panoptes::class, qualifier, parameters)
    }
}

/*
 * Resolves an IAPClient from Koin each time it is invoked, wrapped as a Function0 so it can be
 * passed around. It uses the component's own scope when the component is a KoinScopeComponent and
 * the root scope otherwise, with the stored qualifier and parameters.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import sg.com.selsadex.platform.android.iap.IAPClient

@OptIn(KoinInternalApi::class)
internal class AuthChannelImplSpecialInjectIapClient(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any?> {
    override fun invoke(): Any? {
        return if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }.get<IAPClient>(IAPClient::class, qualifier, parameters)
    }
}

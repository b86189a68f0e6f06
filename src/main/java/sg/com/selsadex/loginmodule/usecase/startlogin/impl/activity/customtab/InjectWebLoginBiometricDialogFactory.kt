/*
 * Lazy provider that resolves a WebLoginBiometricDialogFactory from the component's Koin scope on
 * each invoke.
 */
package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab

import android.content.ComponentCallbacks
import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import sg.com.selsadex.loginmodule.dialogs.biometric.WebLoginBiometricDialogFactory

@OptIn(KoinInternalApi::class)
internal class InjectWebLoginBiometricDialogFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<WebLoginBiometricDialogFactory> {
    override fun invoke(): WebLoginBiometricDialogFactory {
        // getKoinScope is an internal Koin API, which is why the opt-in is needed; a missing
        // definition surfaces as a Koin resolution exception at this call.
        val scope = callbacks.getKoinScope()
        return scope.get(qualifier = qualifier, parameters = parameters)
    }
}

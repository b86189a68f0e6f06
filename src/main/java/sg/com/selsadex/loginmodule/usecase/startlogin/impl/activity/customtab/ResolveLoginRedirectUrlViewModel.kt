/*
 * Lazy provider that resolves LoginRedirectUrlViewModel through Koin and keeps it in the
 * activity's ViewModelStore, so the instance outlives configuration changes.
 */
package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab

import androidx.activity.ComponentActivity
import org.koin.core.annotation.KoinInternalApi
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class ResolveLoginRedirectUrlViewModel(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<LoginRedirectUrlViewModel> {
    override fun invoke(): LoginRedirectUrlViewModel {
        val store = activity.viewModelStore
        val key: String? = null
        // Extras from the caller's producer take precedence; without a producer, the activity's
        // default creation extras are used.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope = activity.getKoinScope()
        val clazz = LoginRedirectUrlViewModel::class
        // Koin reuses an existing instance in the store, or else creates one from its definition
        // in the activity's Koin scope with the given parameters.
        return resolveViewModel(clazz, store, key, extras, qualifier, scope, parameters)
    }
}

/*
 * Provides ArSplashViewModel through Koin's view-model resolution, so the instance is kept in the
 * activity's ViewModelStore and reused from there rather than created on each call.
 */
package sg.com.selsadex.istanaar.splash

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class ArSplashActivityArSplashViewModelInjection(private val activity: ComponentActivity, private val qualifier: Qualifier?, private val extrasProducer: Function0<CreationExtras>?,
    private val parameters: Function0<ParametersHolder>?) :
    Lambda<ArSplashViewModel>(0), Function0<ArSplashViewModel> {
    override fun invoke(): ArSplashViewModel {
        val viewModelStore = activity.viewModelStore
        // Without an extras producer, the activity's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        // The null key lets the resolution derive its default key from the class, so repeated
        // invokes share one instance.
        return resolveViewModel(ArSplashViewModel::class, viewModelStore, null, extras, qualifier, activity.getKoinScope(), parameters)
    }
}

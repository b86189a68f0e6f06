/*
 * Produces the ArViewModel for an activity on demand. Invoking the instance resolves it through
 * Koin against the activity's ViewModelStore, so the view model follows that store's lifetime.
 */
package sg.com.selsadex.istanaar.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Definition not to be called directly, for Koin
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class ArActivityArViewModelInjection(
  private val thisViewModel: ComponentActivity,
  private val qualifier: Qualifier?,
  private val extrasProducer: (() -> CreationExtras)?,
  private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
  override fun invoke(): ViewModel {
    val thisVal = thisViewModel
    val qual = qualifier
    val extraProd = extrasProducer
    val params = parameters
    val viewModelStore = thisVal.viewModelStore
    // The producer's extras are used when one was given; otherwise the activity's default creation
    // extras are used.
    val extras = extraProd?.invoke() ?: thisVal.defaultViewModelCreationExtras
    val koinScope = thisVal.getKoinScope()
    // The null argument leaves the store key unset.
    return resolveViewModel(ArViewModel::class, viewModelStore, null, extras, qual, koinScope, params)
  }
}

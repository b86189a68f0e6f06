/*
 * Defers the lookup of an ArDialogFactory. Invoking the instance resolves it from the Koin scope
 * of the given component, using the stored qualifier and parameter producer.
 */
package sg.com.selsadex.istanaar.detail

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import sg.com.selsadex.istanaar.dialog.ArDialogFactory

/**
 * Definition not to be called directly, for Koin
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class ArActivityArDialogFactoryInjection<T>(
  private val thisInject: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : () -> T {
  override fun invoke(): T {
    val clz = ArDialogFactory::class
    val thisVal = thisInject
    val qual = qualifier
    val params = parameters
    // Nothing is cached here, so each invoke asks the scope again.
    return thisVal.getKoinScope().get(clz, qual, params)
  }
}

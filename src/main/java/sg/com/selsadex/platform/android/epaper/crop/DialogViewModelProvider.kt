/*
 * Creates a DialogViewModel on demand by acting as a no-argument function that asks Koin to
 * resolve it against the owner's view model store and Koin scope. The qualifier and parameters
 * pass straight through to Koin.
 */
package sg.com.selsadex.platform.android.epaper.crop

import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import sg.com.selsadex.platform.android.epaper.share.DialogViewModel
import unnamed.ViewModelOwner

/**
 * Resolves the [DialogViewModel] for [owner] through Koin, falling back to the
 * owner's default creation extras when no extras producer gives any.
 */
@OptIn(KoinInternalApi::class)
class DialogViewModelProvider(
    private val owner: ViewModelOwner,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> DialogViewModel {

    override fun invoke(): DialogViewModel {
        val store = owner.viewModelStore
        // The owner's default extras are used both when there is no producer and when the producer
        // returns null.
        val extras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
        val scope: Scope = owner.getKoinScope()
        // The key argument is null, so no explicit store key is given.
        return resolveViewModel(
            DialogViewModel::class,
            store,
            null,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}

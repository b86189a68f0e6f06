/*
 * Supplies CreationExtras for a ViewModel lookup; the caller's producer is used when given,
 * otherwise the activity's default creation extras.
 */
package sg.com.selsadex.platform.android.mysph.login.views

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras


internal class LoginActivityViewModelDefaultExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val viewModels: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: viewModels.defaultViewModelCreationExtras
    }

}

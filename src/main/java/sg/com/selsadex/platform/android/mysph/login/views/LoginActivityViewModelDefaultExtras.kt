package sg.com.selsadex.platform.android.mysph.login.views

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import unnamed.Callback3

internal class LoginActivityViewModelDefaultExtras(
    private val extrasProducer: Callback3<CreationExtras>?,
    private val viewModels: ComponentActivity
) : Callback3<CreationExtras> {

    /**
     * A non-null producer's extras win; otherwise the activity's default creation extras are used.
     */
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: viewModels.defaultViewModelCreationExtras
    }

}

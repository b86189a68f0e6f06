/*
 * Function object that returns the given activity's ViewModelStore, so ViewModels obtained through
 * it are scoped to that activity.
 */
package sg.com.selsadex.platform.android.mysph.login.views

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore


internal class LoginActivityViewModelDefaultStore(private val viewModels: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return viewModels.viewModelStore
    }

}

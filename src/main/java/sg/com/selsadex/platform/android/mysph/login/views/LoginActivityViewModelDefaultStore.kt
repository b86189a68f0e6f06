package sg.com.selsadex.platform.android.mysph.login.views

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

import unnamed.Callback3

/**
 * Returns the activity's own store on each call, not one captured earlier.
 */
internal class LoginActivityViewModelDefaultStore(private val viewModels: ComponentActivity) : Callback3<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return viewModels.viewModelStore
    }

}

/*
 * Function object that returns the activity's default ViewModelProvider.Factory, read on each
 * invocation rather than captured at construction.
 */
package sg.com.selsadex.platform.android.mysph.login.views

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider


internal class LoginActivityViewModelDefaultFactory(private val viewModels: ComponentActivity) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return viewModels.defaultViewModelProviderFactory
    }

}

package sg.com.selsadex.appbt.views.login

import android.content.Context
import android.widget.Toast
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.LoginRedirectUrlResponse

/**
 * The answer of the web login (LoginManager.handleLoginClick): the login module stores a
 * successful session itself; a failure is shown to the user.
 */
open class WebLoginResponseHandler : (LoginRedirectUrlResponse) -> Unit, KoinComponent {
    protected val loginManager: LoginManager by inject()
    private val context: Context by inject()

    override fun invoke(response: LoginRedirectUrlResponse) {
        if (response is LoginRedirectUrlResponse.Failure && response.message.isNotEmpty()) {
            Toast.makeText(context, response.message, Toast.LENGTH_LONG).show()
        }
    }
}

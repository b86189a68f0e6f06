package sg.com.selsadex.platform.android.mysph.login.views

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.browser.auth.AuthTabIntent
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import java.io.IOException
import kotlinx.coroutines.launch
import sg.com.selsadex.platform.android.commonutil.web.AuthTabLauncher
import sg.com.selsadex.platform.android.commonutil.web.DefaultAuthTabLauncher
import sg.com.selsadex.platform.android.mysph.login.LoginFlowConfig
import sg.com.selsadex.platform.android.mysph.login.LoginManagerImpl
import sg.com.selsadex.platform.android.mysph.login.backend.api.ResponseStatus
import sg.com.selsadex.platform.android.mysph.login.backend.data.IapOrder
import sg.com.selsadex.platform.android.mysph.login.backend.data.OAuthLoginRequest
import sg.com.selsadex.platform.android.mysph.login.ui.screen.launchLoginAuthTabIfAvailable
import sg.com.selsadex.platform.android.mysph.login.urlGenerator.LoginPageUrlGenerator

/**
 * The interactive login: opens the login page of the configured environment in an Auth Tab (or
 * the browser), takes the authorization code from the redirect (Auth Tab result or App Link) that
 * returns the state this login page was opened with, exchanges it at the backend and stores the
 * session. The result is read by [LoginActivityContract].
 */
class LoginActivity : ComponentActivity() {

    private val authTabLauncherResult = AuthTabIntent.registerActivityResultLauncher(this) { result ->
        if (result.resultCode == AuthTabIntent.RESULT_OK && result.resultUri != null) {
            handleRedirect(result.resultUri!!)
        } else {
            finishCanceled()
        }
    }

    private var exchangeStarted = false

    /** The state the login page was opened with ("" when it sends none); null until it is opened here. */
    private var sentState: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sentState = savedInstanceState?.getString(STATE)
        val redirect = intent?.data
        when {
            redirect != null -> handleRedirect(redirect)
            savedInstanceState == null -> openLoginPage()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE, sentState)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.data?.let { handleRedirect(it) }
    }

    private fun openLoginPage() {
        val flowConfig = IntentCompat.getParcelableExtra(
            intent, LoginActivityContract.LOGIN_FLOW_CONFIG, LoginFlowConfig::class.java,
        ) ?: LoginManagerImpl.loginConfig.defaultLoginFlowConfig
        val url = LoginPageUrlGenerator.generate(LoginManagerImpl.loginConfig, flowConfig)
        // LightBox1 sends its state in the login URL that the sign-out URL carries in fromURI;
        // LightBox2 sends none.
        sentState = Uri.parse(url).let { Uri.parse(it.getQueryParameter(FROM_URI) ?: url) }.getQueryParameter(STATE).orEmpty()
        if (!launchLoginAuthTabIfAvailable(this, url, authTabLauncherResult, authTabLauncher)) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    private fun handleRedirect(uri: Uri) {
        if (exchangeStarted) return
        val code = uri.getQueryParameter(CODE)
        if (code.isNullOrBlank()) {
            finishWithResult(false, uri.getQueryParameter(ERROR_DESCRIPTION) ?: "The login page returned no authorization code")
            return
        }
        val sent = sentState
        if (sent == null || sent.isNotEmpty() && uri.getQueryParameter(STATE) != sent) {
            finishWithResult(false, "The redirect is not the answer to this login page")
            return
        }
        exchangeStarted = true
        val orderIds = intent?.getStringArrayListExtra(LoginActivityContract.LOGIN_REQUEST_ORDER_IDS)
        val request = OAuthLoginRequest.make(
            LoginManagerImpl.loginConfig,
            orderIds?.takeIf { it.isNotEmpty() }?.let { IapOrder(correlationId = it) },
        ).copy(authCode = code)
        lifecycleScope.launch {
            try {
                val response = LoginManagerImpl.loginHandler.login(request)
                val loginData = response.data
                when {
                    response.status == ResponseStatus.Ok && loginData != null -> {
                        LoginManagerImpl.credentialStorage.setData(loginData)
                        finishWithResult(true, null)
                    }
                    response.status == ResponseStatus.ErrQuotaExceeded ->
                        finishWithResult(false, "Quota exceeded: ${response.message.orEmpty()}")
                    else -> finishWithResult(false, response.message ?: "Login failed: ${response.status}")
                }
            } catch (e: IOException) {
                finishWithResult(false, e.message ?: "Network error")
            }
        }
    }

    private fun finishWithResult(succeeded: Boolean, message: String?) {
        setResult(
            RESULT_OK,
            Intent()
                .putExtra(LoginActivityContract.LOGIN_REQUEST_SUCCEEDED, succeeded)
                .putExtra(LoginActivityContract.LOGIN_REQUEST_RESULT_PAYLOAD, message),
        )
        finish()
    }

    private fun finishCanceled() {
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        private const val CODE = "code"
        private const val ERROR_DESCRIPTION = "error_description"
        private const val STATE = "state"
        private const val FROM_URI = "fromURI"

        /** How the login page is opened; tests put a fake here. */
        internal var authTabLauncher: AuthTabLauncher = DefaultAuthTabLauncher()
    }
}

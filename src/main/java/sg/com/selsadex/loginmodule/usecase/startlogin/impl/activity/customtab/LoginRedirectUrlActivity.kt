package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.biometric.BiometricPrompt
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentActivity
import org.koin.core.parameter.parametersOf
import sg.com.selsadex.loginmodule.R
import sg.com.selsadex.loginmodule.dialogs.biometric.WebLoginBiometricDialogFactory
import sg.com.selsadex.loginmodule.dialogs.marketing.MarketingDialogFactory
import sg.com.selsadex.network.model.login.OAuthLoginRequest
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs the web (OAuth) login: opens the identity provider's login page in a Custom Tab, receives
 * the redirect with the authorization code, and shows the dialogs the view model asks for
 * (consent, biometric prompts, errors). The result goes back through
 * [LoginRedirectUrlActivityContract].
 */
class LoginRedirectUrlActivity : FragmentActivity() {

    internal val viewModel: LoginRedirectUrlViewModel by lazy(
        ResolveLoginRedirectUrlViewModel(this, null, null, null)
    )

    private val marketingDialogFactory: MarketingDialogFactory by lazy(
        InjectMarketingDialogFactory(this, null, null)
    )

    private val biometricDialogFactory: WebLoginBiometricDialogFactory by lazy(
        InjectWebLoginBiometricDialogFactory(this, null) { parametersOf(this) }
    )

    private var dialog: Dialog? = null

    private val oAuthLoginRequest: OAuthLoginRequest?
        get() = IntentCompat.getParcelableExtra(intent, EXTRA_REQUEST, OAuthLoginRequest::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.uiStateLiveData.observe(this) { showState(it) }
        viewModel.commandLiveData.observe(this) { runCommand(it) }
        handleRedirect(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleRedirect(intent)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume(intent)
    }

    override fun onDestroy() {
        dialog?.dismiss()
        super.onDestroy()
    }

    /**
     * The identity provider redirects to the request's redirect URI with the code as a query
     * parameter.
     */
    private fun handleRedirect(intent: Intent?) {
        val data = intent?.data ?: return
        val request = oAuthLoginRequest ?: pendingRequest ?: return
        viewModel.handleOktaLoginCallback(data.toString(), request)
    }

    private fun showState(state: LoginRedirectUrlActivityState) {
        dialog?.dismiss()
        dialog = when (state) {
            is LoginRedirectUrlActivityState.ShowError ->
                biometricDialogFactory.makeErrorDialog(state.message, ErrorDialogDismissed(this))
            is LoginRedirectUrlActivityState.ShowLoginError ->
                biometricDialogFactory.makeLoginErrorDialog(state.loginResponse.message, LoginErrorDialogDismissed(this))
            is LoginRedirectUrlActivityState.ShowJwtMissingError ->
                biometricDialogFactory.makeJwtMissingErrorDialog(state.message, JwtMissingErrorDialogCallback(this))
            is LoginRedirectUrlActivityState.ShowBiometricAuthError ->
                biometricDialogFactory.makeBiometricAuthErrorDialog(
                    state.errorCode, state.errorMessage, BiometricAuthErrorDialogDismissed(this, state)
                )
            LoginRedirectUrlActivityState.PromptEnableBiometricDialog ->
                biometricDialogFactory.makeRequestBiometric(RequestBiometricCallback(this))
            LoginRedirectUrlActivityState.PromptBiometricAllowedDialog ->
                biometricDialogFactory.makeBiometricAllowedDialog(BiometricAllowedDialogDismissed(this))
            LoginRedirectUrlActivityState.PromptBiometricDeniedDialog ->
                biometricDialogFactory.makeBiometricDeniedDialog(BiometricDeniedDialogDismissed(this))
            LoginRedirectUrlActivityState.PromptBiometricNotEnrolledInSystem ->
                biometricDialogFactory.makeBiometricNotEnrolled(BiometricNotEnrolledDismissed(this))
            LoginRedirectUrlActivityState.TokenExpired ->
                biometricDialogFactory.makeTokenExpiredDialog { viewModel.redirectToLogin() }
            LoginRedirectUrlActivityState.ShowConsent -> {
                marketingDialogFactory.makeConsentDialog().apply {
                    onDismissed = { isBackPressed -> viewModel.onDismissConsentDialog(isBackPressed) }
                }.show(supportFragmentManager, "consent")
                null
            }
            LoginRedirectUrlActivityState.Loading, LoginRedirectUrlActivityState.Empty -> null
        }
        dialog?.show()
    }

    private fun runCommand(command: LoginRedirectUrlActivityCommand) {
        when (command) {
            LoginRedirectUrlActivityCommand.Finish -> finishWith(true, null)
            is LoginRedirectUrlActivityCommand.AbortWithError -> finishWith(false, command.errMessage)
            is LoginRedirectUrlActivityCommand.LaunchLoginPages -> launchLoginPages(command.showSignup)
            is LoginRedirectUrlActivityCommand.BiometricAuthentication -> {
                val promptInfo = BiometricPrompt.PromptInfo.Builder()
                    .setTitle(getString(R.string.biometric_title))
                    .setSubtitle(getString(R.string.biometric_subtitle))
                    .setNegativeButtonText(
                        getString(
                            if (command.passwordOption) R.string.biometric_use_password_button
                            else R.string.cancel_button_text
                        )
                    )
                    .build()
                biometricDialogFactory.makeBiometricAuthenticationPrompt(viewModel).authenticate(promptInfo)
            }
        }
    }

    /**
     * Opens the identity provider's authorization page for the request in a Custom Tab.
     */
    private fun launchLoginPages(showSignup: Boolean) {
        val request = oAuthLoginRequest ?: return finishWith(false, "Missing login request")
        pendingRequest = request
        val uri = Uri.parse(System.getProperty(LOGIN_URL_PROPERTY, DEFAULT_LOGIN_URL)).buildUpon()
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("redirect_uri", request.redirectUri)
            .appendQueryParameter("device_id", request.deviceId)
            .apply { if (showSignup) appendQueryParameter("prompt", "signup") }
            .build()
        CustomTabsIntent.Builder().build().launchUrl(this, uri)
    }

    private fun finishWith(succeeded: Boolean, message: String?) {
        setResult(RESULT_OK, Intent().apply {
            putExtra(EXTRA_SUCCEEDED, succeeded)
            message?.let { putExtra(EXTRA_PAYLOAD, it) }
        })
        finish()
    }

    companion object {
        private const val EXTRA_REQUEST = "oauth-login-request"
        private const val EXTRA_SUCCEEDED = "login-request-succeeded"
        private const val EXTRA_PAYLOAD = "login-request-result-payload"

        /** The identity provider's authorization page; a run points it at this machine. */
        const val LOGIN_URL_PROPERTY = "bt.oauth.url"
        private const val DEFAULT_LOGIN_URL = "https://login.example/oauth2/authorize"

        /** The request of the login in progress, for the redirect that arrives in a new task. */
        private var pendingRequest: OAuthLoginRequest? = null
        private val requestCodes = AtomicInteger()

        /**
         * Starts the web login from [activity] and hands its outcome to [callback].
         */
        fun launch(
            activity: ComponentActivity,
            request: OAuthLoginRequest,
            showSignup: Boolean? = false,
            callback: (LoginRedirectUrlResponse) -> Unit
        ) {
            val key = "web-login-" + requestCodes.incrementAndGet()
            var launcher: androidx.activity.result.ActivityResultLauncher<LoginRedirectUrlActivityContract.Input>? = null
            launcher = activity.activityResultRegistry.register(key, LoginRedirectUrlActivityContract()) {
                launcher?.unregister()
                callback(it)
            }
            launcher.launch(LoginRedirectUrlActivityContract.Input(request, false, showSignup))
        }

        /**
         * Starts the activity to confirm biometrics after the user allowed biometric login
         * ([biometricConfig] asks for the biometric step only).
         */
        fun launch(
            activity: ComponentActivity,
            loginRequest: OAuthLoginRequest,
            biometricConfig: Boolean,
            authCodeResultConsumer: (LoginRedirectUrlResponse) -> Unit
        ) {
            val key = "web-login-" + requestCodes.incrementAndGet()
            var launcher: androidx.activity.result.ActivityResultLauncher<LoginRedirectUrlActivityContract.Input>? = null
            launcher = activity.activityResultRegistry.register(key, LoginRedirectUrlActivityContract()) {
                launcher?.unregister()
                authCodeResultConsumer(it)
            }
            launcher.launch(LoginRedirectUrlActivityContract.Input(loginRequest, biometricConfig))
        }
    }
}

/*
 * Watches activity lifecycles so the SDK's LoginActivity never runs without a configured
 * LoginManager. Just before that activity is created, it tries to build a LoginManager from
 * secure-storage values and the ColdStartParams fallbacks, then hands it to the Koin
 * LoginManagerUseCase. If the use case is still unconfigured, it starts the app's launch activity
 * and finishes the LoginActivity. If a manager was built here, the launch activity is started once
 * that LoginActivity finishes. Two atomic flags are shared by these paths, so the reroute happens
 * at most once per process.
 */
package com.selsadex.flutter.flutter_sph_mobile.bootstrap

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.selsadex.flutter.flutter_sph_mobile.config.AppConfig
import com.selsadex.flutter.flutter_sph_mobile.ui.dialog.CustomBiometricDialogFactory
import com.selsadex.flutter.flutter_sph_mobile.ui.theme.DefaultLoginThemeProvider
import com.selsadex.flutter.flutter_sph_mobile.usecase.LoginManagerUseCase
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.core.context.GlobalContext

@Instrumented
object MySphLoginBootstrap {

    /**
     * Fallback values. clientId is used only when secure storage has none and it is not blank, and
     * idpfApiKey only when secure storage has none.
     */
    data class ColdStartParams(
        val pubId: String,
        val serviceCode: String,
        val clientId: String,
        val idpfApiKey: String,
        val databaseUrl: String
    )

    private const val TAG = "MySphLoginBootstrap"
    private const val LOGIN_ACTIVITY_CLASS_NAME =
        "sg.com.selsadex.platform.android.mysph.login.views.LoginActivity"
    private const val SECURE_KEY_CLIENT_ID = "mysph_client_id"
    private const val SECURE_KEY_IDPF_API_KEY = "idpf_api_key"

    // Set once a LoginManager was built here for a cold LoginActivity launch,
    // and once the app's launch activity was started instead of the SDK's LoginActivity.
    private val coldBootstrapped = AtomicBoolean(false)
    /**
     * The pre-create path and the destroy path both claim this flag with compareAndSet, so only
     * the first of them starts the launch activity.
     */
    private val routedToApp = AtomicBoolean(false)

    /**
     * Returns null when Koin has not been started or has no LoginManagerUseCase definition.
     */
    private fun loginManagerUseCase(): LoginManagerUseCase? =
        GlobalContext.getOrNull()?.getOrNull<LoginManagerUseCase>()

    /**
     * Each call registers another callback, so this should run once for the application.
     */
    fun install(application: Application, params: ColdStartParams) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // The platform dispatches onActivityPreCreated only on API 29 and above, so on older
            // devices neither the bootstrap nor this reroute happens.
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (!isSdkLoginActivity(activity)) return
                ensureInitialized(activity.applicationContext, params)
                // Reroutes only if the bootstrap above still left the use case unconfigured and no
                // earlier reroute has claimed the flag.
                if (isConfigured() || !routedToApp.compareAndSet(false, true)) return
                LogInstrumentation.w(
                    TAG,
                    "LoginManager unavailable; rerouting LoginActivity to app launch",
                )
                routeToApp(activity)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // This finishes an unconfigured LoginActivity even when the flag stopped the
                // reroute. Its later destroy does not reroute again, because coldBootstrapped is
                // false on that path.
                if (isSdkLoginActivity(activity) && !isConfigured()) {
                    activity.finish()
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                // A configuration change destroys the activity without isFinishing, so it is
                // ignored. The reroute follows only a real finish, and only after this object
                // built the manager.
                if (!isSdkLoginActivity(activity) || !activity.isFinishing) return
                if (!coldBootstrapped.get()) return
                if (!routedToApp.compareAndSet(false, true)) return
                routeToApp(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    private fun ensureInitialized(appCtx: Context, params: ColdStartParams) {
        val useCase = loginManagerUseCase() ?: run {
            LogInstrumentation.w(TAG, "Koin not started; cannot bootstrap LoginManager")
            return
        }
        // A use case configured elsewhere is left alone, and coldBootstrapped stays false.
        if (useCase.isConfigured()) return

        val secure = FlutterSecureDeviceIdReader
        val secureClientId = secure.read(appCtx, SECURE_KEY_CLIENT_ID)
        // The order is the secure-storage value, then a non-blank params.clientId. For example, if
        // both the stored value and params.clientId are missing or blank, clientId is null and the
        // bootstrap is skipped.
        val clientId = secureClientId
            ?: params.clientId.takeIf { it.isNotBlank() }
        // Unlike clientId, the params fallback here is used even if it is blank.
        val idpfApiKey = secure.read(appCtx, SECURE_KEY_IDPF_API_KEY)
            ?: params.idpfApiKey

        if (clientId.isNullOrBlank()) {
            LogInstrumentation.w(
                TAG,
                "clientId unavailable from secure storage or BuildConfig; skipping native bootstrap",
            )
            return
        }

        // A non-null secure value is exactly the case in which it was chosen above.
        val source = if (secureClientId != null) {
            "secure storage"
        } else {
            "BuildConfig fallback"
        }
        LogInstrumentation.i(TAG, "Resolved clientId from $source")

        try {
            val appName = appCtx.packageManager
                .getApplicationLabel(appCtx.applicationInfo)
                .toString()

            AppConfig.serviceCode = params.serviceCode
            AppConfig.appName = appName
            AppConfig.pubId = params.pubId
            AppConfig.deviceId = ""
            AppConfig.pushId = ""
            AppConfig.usePushId = false

            // The stored device id, or empty when it is missing or the read failed.
            val deviceId = secure.read(appCtx).orEmpty()
            val manager = LoginManagerFactory.build(
                LoginManagerFactory.Params(
                    application = appCtx,
                    appName = appName,
                    publicId = params.pubId,
                    serviceCode = params.serviceCode,
                    clientId = clientId,
                    idpfApiKey = idpfApiKey,
                    debug = false,
                    biometricDialogs = CustomBiometricDialogFactory(),
                    loginThemeProvider = DefaultLoginThemeProvider(),
                    deviceId = deviceId,
                    pushId = null,
                    attributesToRetrieve = null,
                    waitForFetchPwdStatusResponse = true,
                ),
            )
            // The flag is set only after initOnce returns. If anything in this block throws, it is
            // logged and the flag stays false, and onActivityPreCreated then reroutes if the use
            // case is still unconfigured.
            useCase.initOnce(manager)
            coldBootstrapped.set(true)
            LogInstrumentation.i(TAG, "LoginManager constructed natively for cold LoginActivity launch")
        } catch (t: Throwable) {
            LogInstrumentation.e(TAG, "Native LoginManager bootstrap failed", t)
        }
    }

    /**
     * Returns false whenever Koin or the use case is unavailable.
     */
    private fun isConfigured(): Boolean = loginManagerUseCase()?.isConfigured() == true

    /**
     * An exact class-name match, so subclasses of LoginActivity are not treated as the SDK one.
     */
    private fun isSdkLoginActivity(activity: Activity): Boolean =
        activity.javaClass.name == LOGIN_ACTIVITY_CLASS_NAME

    private fun routeToApp(activity: Activity) {
        try {
            // If the package has no launch intent, nothing starts, yet routedToApp is already
            // claimed, so no retry follows. CLEAR_TASK with NEW_TASK replaces the task's existing
            // activities.
            activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }?.also(activity::startActivity)
        } catch (t: Throwable) {
            LogInstrumentation.e(TAG, "Failed to route to app launch activity", t)
        }
    }
}

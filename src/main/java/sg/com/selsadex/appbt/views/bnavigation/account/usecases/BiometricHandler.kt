/*
 * Shows biometric dialogs for the login manager. Creating the handler registers it as a callback.
 * setActivity hands the activity that dialogs appear on to both this handler and the login
 * manager. Each callback builds a dialog from the factory qualified "custom" and reports the
 * user's answer back to the login manager. dispose unregisters the activity only when the caller
 * is the one the login manager holds, and always removes this callback.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.usecases

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.callbacks.BiometricCallback
import sg.com.selsadex.loginmodule.dialogs.biometric.BiometricDialogFactory

class BiometricHandler : BiometricCallback, KoinComponent {
    private var fragmentActivity: FragmentActivity? = null
    private val loginManagerLazy: LoginManager by inject()

    private val biometricDialogFactoryLazy: BiometricDialogFactory by inject(
            qualifier = named("custom")
    )

    init {
        // Registering here means callbacks can arrive before setActivity runs; until then
        // fragmentActivity is null and every show method does nothing.
        loginManager.add(this)
    }

    private val loginManager: LoginManager
        get() = loginManagerLazy


    fun dispose(caller: Activity) {
        // The caller is compared with the login manager's activity, not the local field. This way,
        // disposing from an activity that a later setActivity has replaced leaves the newer
        // registration alone.
        if (caller == loginManager.fragmentActivity) {
            fragmentActivity = null
            loginManager.unregisterActivity()
        }

        loginManager.remove(this)
    }

    fun setActivity(fragmentActivity: FragmentActivity): BiometricHandler {
        // Returns this so that creating the handler and setting its activity can be chained.
        this.fragmentActivity = fragmentActivity
        loginManager.registerFragmentActivity(fragmentActivity)
        return this
    }

    override fun showBioAllowedDialog() {
        fragmentActivity?.run {
            biometricDialogFactoryLazy.create(
                this,
                BiometricDialogFactory.Type.BIO_ALLOWED
            ) {
                // The bio-allowed, bio-not-allowed and device-setting dialogs only report that the
                // user acknowledged them.
                loginManager.userAckBioSelection()
            }.show()
        }
    }

    override fun showBioNotAllowedDialog() {
        fragmentActivity?.run {
            biometricDialogFactoryLazy.create(
                this,
                BiometricDialogFactory.Type.BIO_NOT_ALLOWED
            ) {
                loginManager.userAckBioSelection()
            }.show()
        }
    }

    override fun showDeviceSettingDialog() {
        fragmentActivity?.run {
            biometricDialogFactoryLazy.create(
                this,
                BiometricDialogFactory.Type.PROMPT_NO_FP_ENROLLED
            ) {
                loginManager.userAckBioSelection()
            }.show()
        }
    }

    override fun showEnableBioDialog() {
        // Unlike the other dialogs, this one passes the user's allowed choice and the current
        // activity to userAllowBiometric.
        fragmentActivity?.run {
            biometricDialogFactoryLazy.create(
                this,
                BiometricDialogFactory.Type.ENABLE_BIO_REQUEST
            ) { allowed ->
                loginManager.userAllowBiometric(allowed, this@run)
            }.show()
        }
    }
}

/*
 * Returns a BiometricViewInterface whose implementation depends on the overload called: an
 * activity gives a BiometricPromptViewImpl, and a fragment manager gives a BiometricViewImpl.
 */
package sg.com.selsadex.loginmodule.external.ui

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import sg.com.selsadex.loginmodule.data.BiometricViewInterface
import sg.com.selsadex.loginmodule.ui.BiometricPromptViewImpl
import sg.com.selsadex.loginmodule.ui.BiometricViewImpl
import sg.com.selsadex.loginmodule.ui.FingerprintDialogFragment

class BiometricViewFactory {

    fun createBiometricDialog(
        activity: FragmentActivity
    ): BiometricViewInterface {

        return BiometricPromptViewImpl(
            biometricActivity = activity
        )
    }

    fun createBiometricDialog(fragmentManager: FragmentManager): BiometricViewInterface{

        // Each call builds a new FingerprintDialogFragment, so no dialog is shared between the
        // views this returns.
        return BiometricViewImpl(fragmentManager = fragmentManager, fpDialogFragment = FingerprintDialogFragment())
    }
}

/*
 * Adapts FingerprintDialogFragment to BiometricViewInterface: starting attaches the callback and
 * shows the dialog, and errors are drawn inside it.
 */
package sg.com.selsadex.loginmodule.ui

import androidx.fragment.app.FragmentManager
import sg.com.selsadex.loginmodule.data.BiometricAuthCallback
import sg.com.selsadex.loginmodule.data.BiometricViewInterface

class BiometricViewImpl(
        val fragmentManager: FragmentManager,
        val fpDialogFragment: FingerprintDialogFragment
): BiometricViewInterface {
    override fun dismissDialog() {
        // Dismissing is skipped while the fragment is not added to a manager.
        if (fpDialogFragment.isAdded) fpDialogFragment.dismiss()
    }

    override fun startAuthentication(callback: BiometricAuthCallback) {
        // Must be set before show, because the dialog hands this callback to the fingerprint scan
        // when it is created.
        fpDialogFragment.biometricAuthCallback = callback
        fpDialogFragment.show(fragmentManager, "fingerprint_dialog_tag")
    }

    override fun showErrorAuthentication(errorMessage: String) {
        fpDialogFragment.showErrorAuthentication(errorMessage)
    }

}

package com.selsadex.flutter.flutter_sph_mobile.ui.dialog

import sg.com.selsadex.platform.android.mysph.login.views.biometric.BiometricDialogFactory

/**
 * Provider interface which can have access to [BiometricDialogFactory]
 */
interface BiometricDialogFactoryProvider {
    /**
     * Supplies the factory that builds the biometric dialogs.
     */
    fun provideBiometricDialogFactory(): BiometricDialogFactory
}

/*
 * Keeps one volatile flag that a caller sets and the next consumer reads and clears, so one
 * suppression request affects a single dialog only.
 */
package com.selsadex.mysph_mobile.ui.dialog

object BiometricDialogBehavior {

    @Volatile
    private var suppressNextAllowedDialog = false

    fun setSuppressNextAllowedDialog(shouldSuppress: Boolean) {
        suppressNextAllowedDialog = shouldSuppress
    }

    fun consumeSuppressNextAllowedDialog(): Boolean {
        if (!suppressNextAllowedDialog) {
            return false
        }
        suppressNextAllowedDialog = false
        return true
    }
}

/*
 * Reports "strong" when biometric hardware is supported and a failure otherwise.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import sg.com.selsadex.platform.android.mysph.login.LoginManager

internal suspend fun runGetSupportedBiometricType(callback: (Result<Any?>) -> Unit, loginManager: LoginManager) {
    callback(
        when {
            loginManager.isBiometricHardwareSupported() -> Result.success("strong")
            else -> Result.failure(Exception("Biometric not supported"))
        })
}

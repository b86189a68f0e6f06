/*
 * Contract for working out the device ID settings from stored state and the auth config; a call
 * may fail with an I/O or security error.
 */
package com.selsadex.flutter.flutter_sph_mobile.usecase

import android.content.Context
import com.selsadex.flutter.flutter_sph_mobile.models.AuthConfig
import java.io.IOException
import java.security.GeneralSecurityException

interface DeviceIdMigrationUseCase {
    @Throws(IOException::class, GeneralSecurityException::class)
    operator fun invoke(context: Context, authConfig: AuthConfig): DeviceIdConfig
}

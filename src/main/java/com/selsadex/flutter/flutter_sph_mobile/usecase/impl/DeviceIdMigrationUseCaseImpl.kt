/*
 * Decides the device ID settings by reading two stored preference flags and merging them with the
 * given auth config. Push ID use is on when either the config asks for it or a migration was
 * already recorded. A stored flag to skip the device stamp suppresses the ID outright.
 */
package com.selsadex.flutter.flutter_sph_mobile.usecase.impl

import android.content.Context
import com.selsadex.flutter.flutter_sph_mobile.models.AuthConfig
import com.selsadex.flutter.flutter_sph_mobile.usecase.DeviceIdConfig
import com.selsadex.flutter.flutter_sph_mobile.usecase.DeviceIdMigrationUseCase
import com.selsadex.flutter.flutter_sph_mobile.util.SharedPreferenceUtil
import java.io.IOException
import java.security.GeneralSecurityException
import sg.com.selsadex.platform.android.commonutil.androidlogger.DefaultAndroidLogger

internal class DeviceIdMigrationUseCaseImpl : DeviceIdMigrationUseCase {

    private val logger = DefaultAndroidLogger()

    @Throws(IOException::class, GeneralSecurityException::class)
    override operator fun invoke(context: Context, authConfig: AuthConfig): DeviceIdConfig {
        val deviceIdMigrated = SharedPreferenceUtil.getIsDeviceIdMigrated(context)

        val skipDeviceStamp = SharedPreferenceUtil.getUseDefaultConcurrencyDeviceId(context)

        val usePushId = authConfig.usePushId || deviceIdMigrated

        // The first matching case wins. For example, skipDeviceStamp true with a valid pushId
        // still yields null, and usePushId true with a blank pushId yields a null deviceId while
        // usePushId stays true.
        val deviceId = when {
            skipDeviceStamp -> null
            !usePushId -> null
            authConfig.pushId.isNullOrBlank() -> null
            else -> authConfig.pushId
        }

        return DeviceIdConfig(
            usePushId,
            deviceId,
        )
    }

    private companion object {
        const val TAG = "DeviceIdMigrationUseCase"
    }
}

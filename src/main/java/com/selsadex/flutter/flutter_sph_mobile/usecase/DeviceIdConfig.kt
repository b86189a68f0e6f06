/*
 * Outcome of device ID resolution; deviceId is null whenever no push ID applies.
 */
package com.selsadex.flutter.flutter_sph_mobile.usecase

data class DeviceIdConfig(
    val usePushId: Boolean,
    val deviceId: String?,
)

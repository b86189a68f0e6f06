/*
 * Gets a live JWT that must stay valid for at least minTtlSeconds and hands the token, or any
 * thrown exception, to the callback.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import sg.com.selsadex.platform.android.mysph.login.LoginManager
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal suspend fun runLiveJwtToken(
    callback: (Result<Any?>) -> Unit,
    loginManager: LoginManager,
    minTtlSeconds: Long
) {
    callback(
        runCatching {
            // The seconds are turned into a Duration, so 300 becomes five minutes.
            loginManager.getLiveJwtToken(
                minTtlSeconds.toDuration(DurationUnit.SECONDS)
            )
        }
    )
}

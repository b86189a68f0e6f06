/*
 * Reports the stored login token, or null when no login data is stored. An exception while reading
 * becomes a failure result.
 */
package com.selsadex.mysph_mobile.channels.impl

import sg.com.selsadex.platform.android.mysph.login.AuthenticationManager

internal suspend fun AuthChannelImpl.runGetToken(
    callback: (Result<String?>) -> Unit,
    manager: AuthenticationManager
) {
    callback(
        runCatching {
            val loginData = manager.getLoginData()
            loginData?.token
        })
}

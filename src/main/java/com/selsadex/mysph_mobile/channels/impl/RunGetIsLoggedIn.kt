/*
 * Reports whether stored login data exists and says the user is logged in. No stored data gives
 * false, and a thrown error becomes a failure.
 */
package com.selsadex.mysph_mobile.channels.impl

import sg.com.selsadex.platform.android.mysph.login.AuthenticationManager

internal suspend fun AuthChannelImpl.runGetIsLoggedIn(
    callback: (Result<Boolean>) -> Unit,
    manager: AuthenticationManager
) {
    callback(
        runCatching {
            val loginData = manager.getLoginData()
            loginData?.isLoggedIn() ?: false
        })
}

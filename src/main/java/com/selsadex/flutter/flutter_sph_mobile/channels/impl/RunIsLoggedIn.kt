package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import sg.com.selsadex.platform.android.mysph.login.LoginManager
import unnamed.DateCallback

internal suspend fun runIsLoggedIn(callback: DateCallback, loginManager: LoginManager) {

    // Missing login data reports false, not an error. Thrown exceptions become a failure.
    callback(
        runCatching { loginManager.getLoginData()?.isLoggedIn() ?: false }
    )

}

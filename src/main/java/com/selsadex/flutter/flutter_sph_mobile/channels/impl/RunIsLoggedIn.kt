/*
 * Reports whether a user is logged in. Missing login data counts as false, and a thrown exception
 * becomes a failure.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import sg.com.selsadex.platform.android.mysph.login.LoginManager

internal suspend fun runIsLoggedIn(callback: (Result<Any?>) -> Unit, loginManager: LoginManager) {

    callback(
        runCatching { loginManager.getLoginData()?.isLoggedIn() ?: false }
    )

}

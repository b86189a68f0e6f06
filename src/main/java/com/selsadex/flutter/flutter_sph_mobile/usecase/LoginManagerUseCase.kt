package com.selsadex.flutter.flutter_sph_mobile.usecase

import sg.com.selsadex.platform.android.mysph.login.LoginManager

/**
 * Holds at most one LoginManager; the first initOnce wins until clear().
 */
interface LoginManagerUseCase {
    /** init once */
    fun initOnce(configure: LoginManager)

    /** return null if not configured */
    fun getOrNull(): LoginManager?

    /** throw exception if not configured */
    fun require(): LoginManager

    fun isConfigured(): Boolean

    /** clear stored */
    fun clear()
}

/*
 * Defines how to store, check, read, require and reset one shared LoginManager.
 */
package com.selsadex.mysph_mobile.usecase

import sg.com.selsadex.platform.android.mysph.login.LoginManager

interface LoginManagerUseCase {
    fun initOnce(manager: LoginManager)
    fun isConfigured(): Boolean
    fun getOrNull(): LoginManager?
    fun require(): LoginManager
    fun clear()
}

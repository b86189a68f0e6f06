/*
 * Stores one LoginManager in an atomic slot. The first initOnce wins and later calls are ignored
 * until clear(). require() throws IllegalStateException while the slot is empty.
 */
package com.selsadex.flutter.flutter_sph_mobile.usecase.impl

import com.selsadex.flutter.flutter_sph_mobile.usecase.LoginManagerUseCase
import java.util.concurrent.atomic.AtomicReference
import sg.com.selsadex.platform.android.mysph.login.LoginManager

internal class LoginManagerUseCaseImpl : LoginManagerUseCase{
    private val ref = AtomicReference<LoginManager?>(null)

    override fun initOnce(configure: LoginManager) {
        ref.compareAndSet(null, configure)
    }

    override fun getOrNull(): LoginManager? = ref.get()

    override fun require(): LoginManager = ref.get()
        ?: throw IllegalStateException("Auth not configured")

    override fun isConfigured(): Boolean = ref.get() != null

    override fun clear() {
        ref.set(null)
    }
}

/*
 * Keeps at most one LoginManager in an atomic reference, and require throws IllegalStateException
 * while it is empty.
 */
package com.selsadex.mysph_mobile.usecase.impl

import com.selsadex.mysph_mobile.usecase.LoginManagerUseCase
import java.util.concurrent.atomic.AtomicReference
import sg.com.selsadex.platform.android.mysph.login.LoginManager

class LoginManagerUseCaseImpl : LoginManagerUseCase {

    private val ref = AtomicReference<LoginManager?>(null)

    override fun initOnce(manager: LoginManager) {
        // compareAndSet succeeds only while the reference is null, so later managers are dropped
        // until clear resets it.
        ref.compareAndSet(null, manager)
    }

    override fun isConfigured(): Boolean = ref.get() != null

    override fun getOrNull(): LoginManager? = ref.get()

    override fun require(): LoginManager =
        ref.get() ?: throw IllegalStateException("Auth not configured")

    override fun clear() {
        ref.set(null)
    }
}

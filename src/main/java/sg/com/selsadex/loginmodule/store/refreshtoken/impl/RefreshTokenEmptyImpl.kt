/*
 * No-op token store: set discards its argument and get ignores anything set.
 */
package sg.com.selsadex.loginmodule.store.refreshtoken.impl

import sg.com.selsadex.loginmodule.store.refreshtoken.RefreshTokenRepo

class RefreshTokenEmptyImpl : RefreshTokenRepo {
    override fun set(token: String) {}
    override fun get(): String = ""
}

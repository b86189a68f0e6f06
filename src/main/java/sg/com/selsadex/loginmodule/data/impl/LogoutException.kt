/*
 * Logout failure that carries a user-facing message and an invalidDevice flag, which defaults to
 * false.
 */
package sg.com.selsadex.loginmodule.data.impl

data class LogoutException(val invalidDevice: Boolean = false, override val message: String):
    Throwable(
        message
    )

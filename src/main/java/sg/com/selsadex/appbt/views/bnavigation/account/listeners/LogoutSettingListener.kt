package sg.com.selsadex.appbt.views.bnavigation.account.listeners

/**
 * What a settings screen's view model does when the login or logout state changes.
 */
interface LogoutSettingListener {
    fun updateLogin()
    fun showLogoutProgressDialog(isShow: Boolean)
    fun showLogoutError(error: Throwable)
}

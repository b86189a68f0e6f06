package sg.com.selsadex.network.accounts

/**
 * A token kept in the device's account store.
 */
interface AccountManagerInterface {
    fun getToken(): String
    fun setToken(token: String)
}

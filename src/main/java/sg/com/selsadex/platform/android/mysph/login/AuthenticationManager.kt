package sg.com.selsadex.platform.android.mysph.login

import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData

/** Read and replace the stored login (e.g. after a purchase links the account). */
interface AuthenticationManager {
    /** The stored login, or null when the user never logged in. */
    suspend fun getLoginData(): LoginData?

    suspend fun setLoginData(loginData: LoginData)
}

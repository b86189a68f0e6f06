package sg.com.selsadex.platform.android.mysph.login.storage

import kotlinx.coroutines.flow.StateFlow
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData

/**
 * A class for securely persisting and retrieving account credentials corresponding to a
 * [sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData] object.
 */
interface CredentialStorage {

    /**
     * Non-suspending read of the current credentials for callers outside a coroutine. Null means
     * no user is logged in.
     */
    val cachedData: LoginData?

    /**
     * Stores the client's credentials corresponding to a
     * [sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData] object into storage,
     * encrypting any necessary data in the process. These credentials can be readily accessed by
     * invoking [getData].
     *
     * @param loginData The [sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData] object
     */
    suspend fun setData(loginData: LoginData)

    /**
     * Retrieves the client's
     * [sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData], if any, by decrypting the
     * credentials that are securely persisted to a class member or local storage. Null is returned
     * if the client has not been logged in previously.
     * <br /><br />
     *
     * Note: Use this function to perform one-off operations on the secure credentials. Use the
     * [loginDataFlow] instead if you need to subscribe to the credentials for updates.
     *
     * @return The LoginData object containing the client's credentials, or null if the user has
     * not yet logged in.
     */
    suspend fun getData(): LoginData?

    /**
     * Clears all stored credentials from memory. You must remember to manually invoke
     * [EncryptedSharedPreferences.edit] if additional keys are security-sensitive and needs to be
     * cleaned as well.
     */
    suspend fun clearData()

    /**
     * Holds the current credentials and each later change. As a StateFlow it gives new collectors
     * the latest value at once, and it skips consecutive equal values.
     */
    val loginDataFlow: StateFlow<LoginData?>
}

/*
 * Keeps one token string in the user data of a single AccountManager account, found by name and
 * type or created on first use. getToken and setToken both go through getOrCreateAccount, which
 * caches the Account it finds.
 */
package sg.com.selsadex.network.accounts

import android.accounts.Account
import android.accounts.AccountManager
import android.os.Bundle

class SPHAccount (
    private val accountManager: AccountManager,
    private val accountName: String = "username@publisher.example",
    private val tokenKeyValue: String
) : AccountManagerInterface {
    private val accountType = "SPH Access Token"
    private var cachedAccount: Account? = null

    /**
     * Searches by the passed name and type. If addAccountExplicitly succeeds it recurses once, and
     * that second pass finds the new account, caches it and returns it. It returns null when
     * adding fails.
     */
    fun getOrCreateAccount(accountManager: AccountManager, accountName: String, accountType: String): Account? {
        // The cached account is only reused when it matches this instance's own name and type
        if (cachedAccount?.name == this.accountName && cachedAccount?.type == this.accountType) {
            return cachedAccount
        }

        for (account in accountManager.getAccountsByType(accountType)) {
            if (account.name == accountName) {
                cachedAccount = account
                return account
            }
        }
        val account = Account(accountName, accountType)

        return if (accountManager.addAccountExplicitly(account, null, Bundle())) {
            getOrCreateAccount(accountManager, accountName, accountType)
        } else {
            null
        }
    }

    /**
     * Returns an empty string instead of null when no account can be had or none is stored under
     * tokenKeyValue.
     */
    override fun getToken(): String {
        return getOrCreateAccount(accountManager, accountName, accountType)?.let {
            val userData = accountManager.getUserData(it, tokenKeyValue)
            userData ?: ""
        } ?: ""
    }

    /**
     * When no account can be resolved, the token is dropped without an error.
     */
    override fun setToken(token: String) {
        getOrCreateAccount(accountManager, accountName, accountType)?.let {
            accountManager.setUserData(it, tokenKeyValue, token)
        }
    }

}

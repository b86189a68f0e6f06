/*
 * Turns the legacy auth attributes held in an AuthConfig into LoginData for the login library's
 * migration step. It returns null when the attribute map is null or empty. The skipped and success
 * notifications are ignored.
 */
package com.selsadex.mysph_mobile.channels.impl

import com.selsadex.mysph_mobile.models.AuthConfig
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData
import sg.com.selsadex.platform.android.mysph.login.storage.legacy.MigrationCallback

internal class AuthConfigMigrationCallback(private val config: AuthConfig) : MigrationCallback {

    /**
     * Both notifications are no-ops, so the config is left as it is whatever the migration
     * outcome.
     */
    override fun onSkipped() {
    }

    override fun onSuccess() {
    }

    /**
     * Each field is read by key and cast. A missing key or a value of another type becomes an
     * empty string. subscriberType accepts any Number, so a stored 2.0 becomes 2, and anything
     * else becomes 0.
     */
    override fun toLoginData(): LoginData? =
        config.legacyAuthAttributes
            ?.takeIf { it.isNotEmpty() }
            ?.let { attrs ->
                LoginData(
                    token = attrs["token"] as? String ?: "",
                    mySPHRefreshToken = attrs["refreshToken"] as? String ?: "",
                    mySphId = attrs["mySphId"] as? String ?: "",
                    emailAddress = attrs["emailAddress"] as? String ?: "",
                    serviceflags = attrs["serviceflags"] as? String ?: "",
                    aoVisitorId = attrs["aoVisitorId"] as? String ?: "",
                    userType = attrs["userType"] as? String ?: "",
                    username = attrs["username"] as? String ?: "",
                    providerTypeString = attrs["providerTypeString"] as? String ?: "",
                    sessionId = attrs["sessionId"] as? String ?: "",
                    subscriberType = (attrs["subscriberType"] as? Number)?.toInt() ?: 0,
                    visitorCategory = attrs["visitorCategory"] as? String ?: ""
                )
            }
}

/*
 * Reads a saved login session and a biometric enrollment flag from an encrypted SharedPreferences
 * store named by the caller, and turns them into LoginData and BiometricEnrollmentStatus.Status.
 * Each public method opens the store again through getEncryptedPrefInstance and passes it to a
 * private mapper. Nothing is cached between calls, and nothing is ever written. Absent entries
 * become empty strings, an empty list, zero or NOT_REQUESTED rather than null. A stored value of
 * the wrong type makes the SharedPreferences getters throw ClassCastException, which is passed on
 * to the caller.
 */
package sg.com.selsadex.platform.android.mysph.login.storage.legacy

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData
import sg.com.selsadex.platform.android.mysph.login.storage.BiometricEnrollmentStatus

class EncryptedPrefStorage(
    private val context: Context,
    private val storeName: String
) {
    /**
     * The store is opened on every call with a freshly built AES256-GCM master key. Entry names
     * are encrypted with AES256-SIV, which is deterministic, so a given key constant always finds
     * the same stored entry.
     */
    private fun getEncryptedPrefInstance(): SharedPreferences {
        val masterKeyAlias = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        val sharedPreferences = EncryptedSharedPreferences.create(
            context,
            storeName,
            masterKeyAlias,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        return sharedPreferences
    }

    /**
     * SharedPreferences.getInt throws ClassCastException if IS_ENABLE holds a non-int value. If no
     * entry exists, the default of 0 maps to NOT_REQUESTED.
     */
    private fun mapBiometricStatus(sharedPreferences: SharedPreferences): BiometricEnrollmentStatus.Status {
        val legacyBiometricPrefInt = sharedPreferences.getInt(
            IS_ENABLE,
            LegacyBiometricStatus.NOT_REQUESTED.value
        )

        // The when covers all three enum values, so adding a legacy status needs a new branch
        // here.
        return when (LegacyBiometricStatus.toType(legacyBiometricPrefInt)) {
            LegacyBiometricStatus.NOT_REQUESTED -> BiometricEnrollmentStatus.Status.NOT_REQUESTED
            LegacyBiometricStatus.USER_NOT_ALLOWED -> BiometricEnrollmentStatus.Status.USER_NOT_ALLOWED
            LegacyBiometricStatus.USER_ALLOWED -> BiometricEnrollmentStatus.Status.USER_ALLOWED
        }
    }

    /**
     * Every string falls back to an empty string, both when absent and when getString returns
     * null. The push segments become a list in whatever order the returned set iterates.
     */
    private fun mapLoginData(sharedPreferences: SharedPreferences): LoginData {
        val jwtResponse = sharedPreferences.getString(JWT_RESPONSE, "") ?: ""
        val visitorId = sharedPreferences.getString(VISITOR_ID, "") ?: ""
        val userType = sharedPreferences.getString(USER_TYPE, "") ?: ""
        val defaultSegment = setOf<String>()
        val tags = sharedPreferences.getStringSet(PUSH_SEGMENTS_KEY, defaultSegment) ?: defaultSegment
        val mysphId = sharedPreferences.getString(MYSPH_ID, "") ?: ""
        val emailAddress = sharedPreferences.getString(EMAIL_ADDRESS, "") ?: ""
        val contact = sharedPreferences.getString(CONTACT_KEY, "") ?: ""
        val serviceFlags = sharedPreferences.getString(SERVICE_FLAGS, "") ?: ""
        val visitorCategory = sharedPreferences.getString(VISITOR_CATEGORY, "") ?: ""
        val loginRefreshToken = sharedPreferences.getString(REFRESH_TOKEN, "") ?: ""
        val username = sharedPreferences.getString(USERNAME, "") ?: ""
        val oAuthProviderType = sharedPreferences.getString(OAUTH_PROVIDER_TYPE, "") ?: ""
        val sessionId = sharedPreferences.getString(SESSION_ID, "") ?: ""
        // subscriberType defaults to 0 when the entry is absent.
        val subscriberType = sharedPreferences.getInt(SUBSCRIBER_TYPE, 0)

        return LoginData(
            token = jwtResponse,
            aoVisitorId = visitorId,
            userType = userType,
            pushSegments = tags.toList(),
            mySphId = mysphId,
            emailAddress = emailAddress,
            contactKey = contact,
            serviceflags = serviceFlags,
            visitorCategory = visitorCategory,
            mySPHRefreshToken = loginRefreshToken,
            username = username,
            providerTypeString = oAuthProviderType,
            sessionId = sessionId,
            subscriberType = subscriberType,
        )
    }

    /**
     * Only the JWT entry is checked; a store with other fields but no token reports no data.
     */
    fun hasData(): Boolean =
        getEncryptedPrefInstance().contains(JWT_RESPONSE)

    fun retrieveBiometricStatus(): BiometricEnrollmentStatus.Status =
        mapBiometricStatus(getEncryptedPrefInstance())

    fun retrieveLoginData(): LoginData =
        mapLoginData(getEncryptedPrefInstance())

    /**
     * The numbers are the ints stored under IS_ENABLE, so they must not be renumbered.
     */
    enum class LegacyBiometricStatus(val value: Int) {
        NOT_REQUESTED(0),
        USER_ALLOWED(1),
        USER_NOT_ALLOWED(2),
        ;

        companion object {
            /**
             * Any unrecognised int, for example 7, falls back to NOT_REQUESTED rather than
             * failing.
             */
            fun toType(value: Int) =
                when (value) {
                    NOT_REQUESTED.value -> NOT_REQUESTED
                    USER_ALLOWED.value -> USER_ALLOWED
                    USER_NOT_ALLOWED.value -> USER_NOT_ALLOWED
                    else -> NOT_REQUESTED
                }
        }
    }

    /**
     * These strings are the exact entry names read from the existing store; renaming any of them
     * makes that field read back as its default.
     */
    companion object {
        const val JWT_RESPONSE = "sg.com.selsadex.loginmodule.JWT_RESPONSE"
        const val USERNAME = "sg.com.selsadex.loginmodule.USERNAME"
        const val VISITOR_ID = "sg.com.selsadex.loginmodule.VISITOR_ID"
        const val PUSH_SEGMENTS_KEY = "sg.com.selsadex.loginmodule.PUSH_SEGMENTS_KEY"
        const val USER_TYPE = "sg.com.selsadex.loginmodule.USER_TYPE"
        const val MYSPH_ID = "sg.com.selsadex.loginmodule.MYSPH_ID"
        const val EMAIL_ADDRESS = "sg.com.selsadex.loginmodule.EMAIL_ADDRESS"
        const val IS_ENABLE = "sg.com.selsadex.loginmodule.IS_ENABLE"
        const val CONTACT_KEY = "sg.com.selsadex.loginmodule.CONTACT_KEY"
        const val SERVICE_FLAGS = "sg.com.selsadex.loginmodule.SERVICE_FLAGS"
        const val VISITOR_CATEGORY = "sg.com.selsadex.loginmodule.VISITOR_CATEGORY"
        const val REFRESH_TOKEN = "login-refresh-token"
        const val OAUTH_PROVIDER_TYPE = "sg.com.selsadex.loginmodule.OAUTH_PROVIDER_TYPE"
        const val SESSION_ID = "sg.com.selsadex.loginmodule.SESSION_ID"
        const val SUBSCRIBER_TYPE = "sg.com.selsadex.loginmodule.SUBSCRIBER_TYPE"
    }
}

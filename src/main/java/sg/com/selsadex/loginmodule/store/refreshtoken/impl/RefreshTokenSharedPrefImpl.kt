/*
 * Keeps the refresh token in an encrypted SharedPreferences file backed by an Android Keystore AES
 * key. The preferences are opened while the object is built. If that fails, the keystore entry
 * under the key alias is deleted, the file is wiped, and opening is tried once more, so a broken
 * key costs the stored token but not the store. A second failure is not caught and escapes the
 * constructor. set and get then read and write a single string entry.
 */
package sg.com.selsadex.loginmodule.store.refreshtoken.impl

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties.BLOCK_MODE_GCM
import android.security.keystore.KeyProperties.ENCRYPTION_PADDING_NONE
import android.security.keystore.KeyProperties.PURPOSE_DECRYPT
import android.security.keystore.KeyProperties.PURPOSE_ENCRYPT

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import java.security.KeyStore
import java.security.KeyStoreException

import sg.com.selsadex.loginmodule.store.refreshtoken.RefreshTokenRepo

class RefreshTokenSharedPrefImpl(private val context: Context) : RefreshTokenRepo {
    private val preferences: SharedPreferences = createEncryptedPreferencesOnException()

    private fun createEncryptedPreferencesOnException(): SharedPreferences {
        return try {
            createEncryptedPreferences()
        } catch (e: Exception) {
            try {
                // Deleting the entry lets the next create generate a fresh key under the same
                // alias.
                KeyStore.getInstance("AndroidKeyStore")
                    .also {
                        it.load(null)
                        it.deleteEntry(ANDROID_KEY_STORE_ALIAS)
                    }
                // Values encrypted with the deleted key cannot be read with the new one, so the
                // file is emptied before retrying.
                context.getSharedPreferences(SECURE_STORE_NAME, Context.MODE_PRIVATE)
                    .edit().clear().apply()
            } catch (e: KeyStoreException) {
                // the stale key or store could not be removed; retry anyway
            }
            // try creating secure storage again
            createEncryptedPreferences()
        }
    }

    fun createEncryptedPreferences(): SharedPreferences {
        val masterKeyAlias = MasterKey.Builder(context)
        // The spec gives a 256-bit AES key for GCM with no padding, for both encryption and
        // decryption, under the same alias that the cleanup deletes.
        val mainKeySpec =
            KeyGenParameterSpec.Builder(
                ANDROID_KEY_STORE_ALIAS,
                PURPOSE_ENCRYPT or PURPOSE_DECRYPT
            )
                .setBlockModes(BLOCK_MODE_GCM)
                .setEncryptionPaddings(ENCRYPTION_PADDING_NONE)
                .setKeySize(MASTER_KEY_SIZE)
                .build()
        masterKeyAlias.setKeyGenParameterSpec(mainKeySpec)
        // Preference names are encrypted deterministically with AES256_SIV so lookups by key still
        // work; values use AES256_GCM.
        return EncryptedSharedPreferences.create(
            context,
            SECURE_STORE_NAME,
            masterKeyAlias.build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    override fun set(token: String) {
        with(preferences.edit()) {
            putString(RefreshTokenRepo.REFRESH_TOKEN, token)
            // apply writes to disk asynchronously, but get sees the new value in memory right
            // away.
            apply()
        }
    }

    override fun get(): String {
        // A missing entry and a stored null both yield DEFAULT_TOKEN_VALUE.
        return preferences.getString(
            RefreshTokenRepo.REFRESH_TOKEN,
            RefreshTokenRepo.DEFAULT_TOKEN_VALUE
        ) ?: RefreshTokenRepo.DEFAULT_TOKEN_VALUE
    }

    companion object {
        const val SECURE_STORE_NAME = "secure-shared-prefs"
        const val ANDROID_KEY_STORE_ALIAS = "_androidx_security_master_key_"
        const val MASTER_KEY_SIZE = 256
    }
}

/*
 * Keeps two device-ID related boolean flags in encrypted shared preferences that are protected by
 * an AES-256-GCM master key held in the Android keystore. Every getter and setter opens the store
 * again through getSecureSharedPreferences. That call tries to create the store and, on a security
 * or I/O failure, deletes the master key, the preference file and its keyset files before creating
 * it once more. A failure during that rebuild reaches the caller. Both flags read as false until
 * they are written, and again after any recovery.
 */
package com.selsadex.flutter.flutter_sph_mobile.util

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyStore

object SharedPreferenceUtil {
    private const val SECURE_SHARED_PREFERENCES_NAME = "flutter-sph-mobile-secure-prefs"
    private const val KEY_IS_DEVICE_ID_MIGRATED = "is_device_id_migrated"
    private const val KEY_USE_DEFAULT_CONCURRENCY_DEVICE_ID = "use_default_concurrency_device_id"


    /**
     * The builder is given no alias, so it uses the library's default alias, which is the entry
     * deleteSecureStore removes during recovery.
     */
    private fun createSecureStore(context: Context): SharedPreferences {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        return EncryptedSharedPreferences.create(
            context,
            SECURE_SHARED_PREFERENCES_NAME,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    /**
     * The keystore entry is removed first so that a recreated store gets a fresh key. All steps
     * share one try, so an exception at any step skips the deletions after it without any report.
     */
    private fun deleteSecureStore(context: Context) {
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            keyStore.deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS)
            context.deleteSharedPreferences(SECURE_SHARED_PREFERENCES_NAME)
            // Explicitly delete the keyset files
            context.deleteFile("${SECURE_SHARED_PREFERENCES_NAME}__androidx_security_crypto_encrypted_prefs_key_keyset__")
            context.deleteFile("${SECURE_SHARED_PREFERENCES_NAME}__androidx_security_crypto_encrypted_prefs_value_keyset__")
        } catch (ignored: Exception) {
            // Best effort purge of corrupted secure prefs state
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun getSecureSharedPreferences(context: Context): SharedPreferences {
        // The application context is used so that the store is not tied to the lifetime of the
        // caller's activity or service.
        val appContext = context.applicationContext
        return try {
            createSecureStore(appContext)
        } catch (e: Exception) {
            // Only security and I/O errors trigger recovery, and recovery wipes every stored flag.
            // Any other exception is rethrown unchanged.
            when (e) {
                is GeneralSecurityException, is IOException -> {
                    // Corrupted or unreadable keyset: wipe and recreate the store.
                    recoverSecureStore(appContext)
                }

                else -> throw e
            }
        }
    }

    private fun recoverSecureStore(context: Context): SharedPreferences {
        deleteSecureStore(context)
        return createSecureStore(context)
    }

    fun getIsDeviceIdMigrated(context: Context): Boolean {
        return getSecureSharedPreferences(context).getBoolean(KEY_IS_DEVICE_ID_MIGRATED, false)
    }

    fun getUseDefaultConcurrencyDeviceId(context: Context): Boolean {
        return getSecureSharedPreferences(context)
            .getBoolean(KEY_USE_DEFAULT_CONCURRENCY_DEVICE_ID, false)
    }

    fun setIsDeviceIdMigrated(context: Context, isDeviceIdMigrated: Boolean) {
        getSecureSharedPreferences(context).edit {
            putBoolean(KEY_IS_DEVICE_ID_MIGRATED, isDeviceIdMigrated)
        }
    }

    /**
     * This can only set the flag to true. Nothing in this object clears it except a store
     * recovery.
     */
    fun setUseDefaultConcurrencyDeviceId(context: Context) {
        getSecureSharedPreferences(context).edit {
            putBoolean(KEY_USE_DEFAULT_CONCURRENCY_DEVICE_ID, true)
        }
    }
}

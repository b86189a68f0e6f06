package sg.com.selsadex.loginmodule.data.impl

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.security.KeyStore
import java.security.KeyStoreException

/**
 * Concrete class of [BaseStorageProvider] that handles storing and retrieval of
 * encrypted data.
 *
 * @param[context] contains information about the environment the app is running in.
 */
internal class EncryptedSharedPreferenceImpl(private val context: Context) : BaseStorageProvider() {

    companion object {
        const val SECURE_STORE_NAME = "encrypted-shared-prefs"
    }

    /**
     * If opening fails, the master key and the stored file are wiped and opening is retried once.
     * Every stored value is lost, and a second failure propagates out of the constructor.
     */
    private val preferences: SharedPreferences =
        try {
            createEncryptedPreferences()
        } catch (exception: Exception) {
            // Reset the master key and stored data, then try again
            try {
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                // load(null) initialises the key store so its entries can be deleted.
                keyStore.load(null)
                keyStore.deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS)

                // Clears the file under the same name so data encrypted with the deleted key is
                // not read again.
                context.getSharedPreferences(SECURE_STORE_NAME, Context.MODE_PRIVATE).edit().clear().apply()
            } catch (exception: KeyStoreException) {
            }

            createEncryptedPreferences()
        }

    @Throws(java.lang.IllegalArgumentException::class, java.security.GeneralSecurityException::class, java.io.IOException::class)
    fun createEncryptedPreferences(): SharedPreferences {
        // Built with the default master key alias, the same one deleted during the reset above.
        val masterKey: MasterKey = MasterKey.Builder(context).run {
            setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
        }
        // Keys use deterministic AES256_SIV so the same key name always maps to the same entry;
        // values use AES256_GCM.
        return EncryptedSharedPreferences.create(
            context,
            SECURE_STORE_NAME,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * Overridden function for retrieving encrypted share preferences file of the app.
     *
     * @return added field of [preferences] as a shared preferences.
     */
    override fun getSharedPref(): SharedPreferences = preferences
}

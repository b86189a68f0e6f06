package sg.com.selsadex.platform.android.commonutil.security

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger

class GetEncryptionKey(
    private val logger: AndroidLogger,
) {

    /**
     * Retrieves or creates an encryption key for use with Android's KeyStore system.
     *
     * Key characteristics:
     * - Uses AES encryption algorithm
     * - Utilizes GCM block mode for authenticated encryption
     * - Employs no padding scheme
     * - Key size is set to 256 bits
     * - Key purposes include both encryption and decryption
     *
     * This method is a suspend function that operates on a background dispatcher.
     *
     * @param alias The unique identifier for the key in the KeyStore. This is used to
     *              either retrieve an existing key or create a new one if it doesn't exist.
     * @return A SecretKey object representing the encryption key, or null if the KeyStore
     *         cannot be loaded, key generation fails or the key cannot be retrieved.
     *         Failures are logged.
     */
    suspend fun getOrCreateKey(alias: String): SecretKey? {
        // Every failure path logs and yields null, so callers never get an exception from here.
        // The specific catches must stay ahead of Exception, or they would be rewrapped as
        // KeyRetrievalException.
        return try {
            // Keystore access can block, so it runs on the IO dispatcher rather than the caller's.
            withContext(Dispatchers.IO) {
                val keyStore = loadKeyStore()
                if (!keyStore.containsAlias(alias)) {
                    // The keystore provider stores the new key under the alias as it creates it,
                    // so later calls take the else branch.
                    generateKey(alias)
                } else {
                    // No password is passed. An entry that is not a secret key, such as an
                    // asymmetric one, fails this cast.
                    keyStore.getKey(alias, null) as SecretKey
                }
            }
        } catch (e: KeyStoreLoadException) {
            logAndReturnNull(e, "Failed to get or create key")
        } catch (e: KeyGenerationException) {
            logAndReturnNull(e, "Failed to get or create key")
        } catch (e: ClassCastException) {
            // The wrapper lets the log show that the key had the wrong type rather than being
            // missing.
            logAndReturnNull(
                KeyRetrievalException("Key cannot be casted to SecretKey", e),
                "Failed to get or create key"
            )
        } catch (e: Exception) {
            logAndReturnNull(
                KeyRetrievalException("Key cannot be retrieved", e),
                "Failed to get or create key"
            )
        }
    }

    /**
     * Retrieves an existing encryption key from the Android KeyStore.
     *
     * This method attempts to retrieve a key from the system's KeyStore using the provided
     * alias. It does not create a new key if one does not exist.
     *
     * Key characteristics:
     * - Retrieves keys generated with AES algorithm
     * - Expects keys created with GCM block mode
     * - Assumes no padding scheme was used
     * - Expects 256-bit key size
     * - Considers keys created for both encryption and decryption purposes
     *
     * This method is a suspend function that operates on a background dispatcher.
     *
     * @param alias The unique identifier for the key in the KeyStore. This is used to
     *              locate the key to be retrieved.
     * @return A SecretKey object representing the encryption key if it exists, or null
     *         if the key is not found or cannot be retrieved. Failures are logged.
     */
    suspend fun getKey(alias: String): SecretKey? {
        return try {
            withContext(Dispatchers.IO) {
                val keyStore = loadKeyStore()
                // A missing alias makes getKey return null. Casting that null to non-null
                // SecretKey throws, so an absent key is logged and returned as null.
                keyStore.getKey(alias, null) as SecretKey
            }
        } catch (e: KeyStoreLoadException) {
            logAndReturnNull(e, "Failed to get or create key")
        } catch (e: KeyGenerationException) {
            logAndReturnNull(e, "Failed to get or create key")
        } catch (e: ClassCastException) {
            logAndReturnNull(
                KeyRetrievalException("Key cannot be casted to SecretKey", e),
                "Failed to get key"
            )
        } catch (e: Exception) {
            logAndReturnNull(
                KeyRetrievalException("Key cannot be retrieved", e),
                "Failed to get key"
            )
        }
    }

    /**
     * Loads and returns an instance of the Android KeyStore.
     *
     * This method attempts to create and initialize an instance of the Android Keystore,
     * which provides secure storage for cryptographic keys.
     *
     * The method performs the following steps:
     * 1. Creates an instance of the Android Keystore.
     * 2. Loads the Keystore with an argument of null.
     *
     * This method is crucial for operations that require access to secure key storage,
     * such as key generation or retrieval.
     *
     * @return A loaded KeyStore instance ready for use with key operations.
     * @throws KeyStoreLoadException If the KeyStore cannot be loaded due to any exception.
     */
    private fun loadKeyStore(): KeyStore {
        return try {
            KeyStore.getInstance(ANDROID_KEYSTORE).apply {
                // A KeyStore must be loaded before any query. The Android keystore takes no
                // stream, hence null.
                load(null)
            }
        } catch (e: Exception) {
            // Wrapping every cause lets callers tell a load failure apart from generation or
            // retrieval failures.
            throw KeyStoreLoadException("Failed to get instance of KeyStore", e)
        }
    }

    /**
     * Generates a new encryption key and stores it in the Android KeyStore.
     *
     * This method uses the KeyGenerator to create a new AES key with specific parameters:
     * - AES encryption algorithm
     * - GCM block mode
     * - No padding
     * - 256-bit key size
     * - Keys for both encryption and decryption
     *
     * @param alias The unique identifier for the key to be stored in the Keystore.
     * @return The generated SecretKey.
     * @throws KeyGenerationException If key generation fails due to any exception.
     */
    private fun generateKey(alias: String): SecretKey {
        return try {
            KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                        ANDROID_KEYSTORE
                    ).apply {
                        // The key is bound to these purposes, this mode and this padding. A cipher
                        // using any other mode or padding is refused the key.
                        val keySpec = KeyGenParameterSpec.Builder(
                            alias,
                            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                        )
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .setKeySize(KEY_SIZE)
                            .build()

                        init(keySpec)
                    }
                    .generateKey()
        } catch (e: Exception) {
            throw KeyGenerationException("Failed to generate key", e)
        }
    }

    /**
     * The return type is SecretKey? so each catch branch can serve as the value of the surrounding
     * try expression.
     */
    private fun logAndReturnNull(exception: Exception, message: String): SecretKey? {
        logger.withTag(LOG_TAG)
            .error(
                throwable = exception,
                message = message
            )
        return null
    }

    companion object {
        /**
         * One provider name serves both the keystore and the key generator, and it must match
         * exactly.
         */
        const val ANDROID_KEYSTORE = "AndroidKeyStore"
        /**
         * 256 bits is 32 bytes, which selects AES-256.
         */
        private const val KEY_SIZE = 256
        private const val LOG_TAG = "GetEncryptionKey"
    }
}

package sg.com.selsadex.platform.android.mysph.login.storage.legacy

import android.content.Context
import androidx.annotation.VisibleForTesting
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.androidlogger.TimberLogger
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.singleLine
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData
import sg.com.selsadex.platform.android.mysph.login.storage.BiometricEnrollmentStatus
import sg.com.selsadex.platform.android.mysph.login.storage.CredentialStorage

/**
 * This logger serves only the two retrieve methods; the migrate methods log through their own
 * logger parameter.
 */
class MigrationHandler(
    private val logger: AndroidLogger = TimberLogger(),
) {
    /**
     * Attempts to retrieve the legacy [BiometricEnrollmentStatus.Status] for migration.
     *
     * returns [BiometricEnrollmentStatus.Status.NOT_REQUESTED] if the stored data is invalid
     */
    fun legacyBiometricEnrollmentMigrate(
        context: Context,
        encryptedPrefName: String = "encrypted-shared-prefs",
    ): BiometricEnrollmentStatus.Status {
        return try {
            logger.withTag(LOG_TAG).debug(
                """
                        Retrieving legacy biometric data from 
                        EncryptedSharedPreferences $encryptedPrefName
                    """.singleLine(),
            )
            val encryptedPrefStorage = EncryptedPrefStorage(
                context = context,
                storeName = encryptedPrefName,
            )
            encryptedPrefStorage.retrieveBiometricStatus()
        } catch (e: ClassCastException) {
            logger.withTag(LOG_TAG).error(
                e,
                """
                        Failed to retrieve legacy biometric data from EncryptedSharedPreferences, 
                        data may be corrupted
                    """.singleLine(),
            )
            // Unreadable legacy data is treated as biometrics never requested.
            BiometricEnrollmentStatus.Status.NOT_REQUESTED
        }
    }

    /**
     * Attempts to retrieve [LoginData] from old source for migration.
     *
     * returns null if the stored data is invalid
     */
    fun legacyPrefStorageToLoginData(
        context: Context,
        encryptedPrefName: String = "encrypted-shared-prefs",
    ): LoginData? {
        return try {
            logger.withTag(LOG_TAG)
                .debug("Retrieving legacy login data from EncryptedSharedPreferences $encryptedPrefName")
            val encryptedPrefStorage = EncryptedPrefStorage(
                context = context,
                storeName = encryptedPrefName,
            )
            // An empty store still returns a LoginData of blank fields, not null. Null comes only
            // from the ClassCastException path.
            encryptedPrefStorage.retrieveLoginData()
        } catch (e: ClassCastException) {
            logger.withTag(LOG_TAG).error(
                e,
                """
                        Failed to retrieve legacy login data from EncryptedSharedPreferences, 
                        data may be corrupted
                    """.singleLine(),
            )
            null
        }
    }

    /**
     * Migrates existing [BiometricEnrollmentStatus.Status] to Datastore
     *
     * Will only migrate if DataStore currently has no biometric data, hence the default value of [BiometricEnrollmentStatus.Status.NOT_REQUESTED].
     *
     * @param biometricCredentials Lib DataStore implementation of [BiometricEnrollmentStatus]
     * @param migration the block to retrieve existing biometric info
     * @param logger Logger for debugging
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal suspend fun migrateBiometricToDatastore(
        biometricCredentials: BiometricEnrollmentStatus,
        migration: () -> BiometricEnrollmentStatus.Status,
        logger: AndroidLogger,
    ) {
        when (
            biometricCredentials.getEnrollmentStatus()
        ) {
            // NOT_REQUESTED is both the DataStore default and a real saved value. When the legacy
            // status is also NOT_REQUESTED, migration reruns on every call.
            BiometricEnrollmentStatus.Status.NOT_REQUESTED -> {
                val status = migration()
                biometricCredentials.saveEnrollmentStatus(status)
                logger.withTag(LOG_TAG).debug("Biometric Migration success")
            }

            else -> {
                logger.withTag(LOG_TAG).debug("Migration Skipped. Biometric Data found in DataStore.")
            }
        }
    }

    /**
     * Migrates [MigrationCallback.toLoginData] to Datastore
     * Once a successful conversion could be made, calls [MigrationCallback.onSuccess].
     * Once migration is skipped, calls [MigrationCallback.onSkipped]
     *
     * @param credentialStorage Lib DataStore implementation of [CredentialStorage]
     * @param callback Data, Success and Skip conditions
     * @param logger Logger for debugging
     * @see LoginData
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal suspend fun migrateToDatastore(
        credentialStorage: CredentialStorage,
        callback: MigrationCallback,
        logger: AndroidLogger,
    ) {
        // Legacy data is read before DataStore is checked, so toLoginData runs even when the
        // result is discarded.
        val legacyLoginData = callback.toLoginData()
        if (legacyLoginData == null) {
            logger.withTag(LOG_TAG).debug("Migration Skipped. No legacy data found")
            // onSkipped is called for both "no legacy data" and "DataStore already written". The
            // callback cannot tell these apart.
            callback.onSkipped()
            return
        }
        // Existing DataStore data always wins, and legacy data never overwrites it.
        val isDataStoreWritten = credentialStorage.getData() != null
        when (isDataStoreWritten) {
            true -> {
                logger.withTag(LOG_TAG)
                    .debug("Migration Skipped. LoginData found in CredentialStorage.")
                callback.onSkipped()
            }

            false -> {
                // If setData throws, neither onSuccess nor onSkipped is called.
                credentialStorage.setData(legacyLoginData)
                logger.withTag(LOG_TAG).debug("Login Data Migration success")
                callback.onSuccess()
            }
        }
    }

    companion object {
        private const val LOG_TAG = "Login.MigrationHandler"
    }
}

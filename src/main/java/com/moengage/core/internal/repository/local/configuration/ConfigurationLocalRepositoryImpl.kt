/*
 * Backs configuration storage with a DataAccessor: its preference store holds the environment,
 * encryption key and sync time, while remote configuration lives in the key-value store with the
 * preference store as a read fallback. A successful key store also switches on network data
 * encryption in the shared SdkInstance config.
 */
package com.moengage.core.internal.repository.local.configuration

import android.util.Base64

import com.moengage.core.config.NetworkDataSecurityConfig
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.core.model.environment.MoEngageEnvironment

import unnamed.LogLevel

/**
 * Collects all configurations related data in the host application.
 */
internal class ConfigurationLocalRepositoryImpl(
    private val dataAccessor: DataAccessor,
    private val sdkInstance: SdkInstance
) : ConfigurationLocalRepository {

    private val tag = "Core_ConfigurationLocalRepositoryImpl"

    override fun getMoEngageEnvironment(): MoEngageEnvironment? {
        // An absent key yields null; a stored string that names no enum constant makes valueOf
        // throw IllegalArgumentException.
        return dataAccessor.preference.getString("core_moengage_environment", null)?.run {
            return MoEngageEnvironment.valueOf(this)
        }
    }

    override fun storeMoEngageEnvironment(environment: MoEngageEnvironment) {
        dataAccessor.preference.putString("core_moengage_environment", environment.name)
    }

    override fun getNetworkDataEncryptionKey(): String? {
        return dataAccessor.preference.getString("network_data_encryption_key", null)
    }

    override fun storeNetworkDataEncryptionKey(encryptionEncodedKey: String) {
        try {
            // The Base64-decoded form is what gets stored, so getNetworkDataEncryptionKey returns
            // the decoded key, not the argument.
            val key = Base64.decode(encryptionEncodedKey.toByteArray(), Base64.DEFAULT)
            val expectedKey = String(key)
            dataAccessor.preference.putString("network_data_encryption_key", expectedKey)
            sdkInstance.initConfig.networkRequestConfig.networkDataSecurityConfig =
                NetworkDataSecurityConfig(isEncryptionEnabled = true, "", "")
        } catch (t: Throwable) {
            sdkInstance.logger.print(LogLevel.ERROR, t) {
                "$tag storeNetworkDataEncryptionKey(): "
            }
        }
    }

    override fun getConfigSyncTime(): Long {
        // 0L means no sync time has been stored yet.
        return dataAccessor.preference.getLong("last_config_sync_time", 0L)
    }

    override fun storeConfigSyncTime(time: Long) {
        dataAccessor.preference.putLong("last_config_sync_time", time)
    }

    override fun getRemoteConfiguration(): String? {
        // Priority is given to Database. If the value is not found in database value is
        // fetched from Shared preference.
        val keyValueEntity = dataAccessor.keyValueStore.get("remote_configuration")
        // A missing entry or a null value falls through to the preference copy.
        keyValueEntity?.value?.let {
            return it
        }

        return dataAccessor.preference.getString("remote_configuration", null)
    }

    override fun storeRemoteConfiguration(configurationString: String) {
        dataAccessor.keyValueStore.put("remote_configuration", configurationString)
    }

    override fun deleteRemoteConfig() {
        // Both stores are cleared so the preference fallback cannot return an old value after
        // deletion.
        dataAccessor.keyValueStore.delete("remote_configuration")
        dataAccessor.preference.removeKey("remote_configuration")
    }
}

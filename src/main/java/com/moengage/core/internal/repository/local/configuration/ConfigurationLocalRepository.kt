/*
 * Declares reads and writes for SDK configuration state: the network data encryption key, config
 * sync time, remote configuration string and environment. Each value pairs a getter with a store
 * call, and remote configuration also has a delete.
 */
package com.moengage.core.internal.repository.local.configuration

import com.moengage.core.model.environment.MoEngageEnvironment

/**
 * Stores and reads configuration data of the SDK.
 */
internal interface ConfigurationLocalRepository {

    fun getNetworkDataEncryptionKey(): String?

    fun storeNetworkDataEncryptionKey(encryptionEncodedKey: String)

    fun getConfigSyncTime(): Long

    fun storeConfigSyncTime(time: Long)

    fun getRemoteConfiguration(): String?

    fun storeRemoteConfiguration(configurationString: String)

    fun deleteRemoteConfig()

    fun getMoEngageEnvironment(): MoEngageEnvironment?

    fun storeMoEngageEnvironment(environment: MoEngageEnvironment)
}

/*
 * Persists which backend route the login flow is on as an upgrade status string in the Preferences
 * DataStore. determineStatus maps the current route onto a status: a BAAS route always writes
 * BAAS, while an IDPF route moves a NONE or BAAS status to BAAS_TO_IDPF and keeps the others.
 * getStatus and setStatus read and write one string key holding the enum name.
 */
package sg.com.selsadex.platform.android.mysph.login.storage.upgrade

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.mysph.login.BackendServiceRoute
import sg.com.selsadex.platform.android.mysph.login.storage.dataStore

class UpgradeHandler(
    private val logger: AndroidLogger
) {
    /**
     * Values are stored by name, so renaming a constant makes earlier saved values read back as
     * NONE.
     */
    enum class UpgradeStatus {
        NONE,
        BAAS,
        BAAS_TO_IDPF,
        IDPF
    }

    companion object {
        private const val LOG_TAG = "Login.UpgradeHandler"
        private const val KEY = "sg.sph.com.platform.android.backend-upgrade-status"
    }

    suspend fun determineStatus(context: Context, backendServiceRoute: BackendServiceRoute) {
        when (backendServiceRoute) {
            is BackendServiceRoute.BAAS -> {
                logger.withTag(LOG_TAG).debug("Status: BAAS, no action needed")
                setStatus(context, UpgradeStatus.BAAS)
            }
            is BackendServiceRoute.IDPF -> {
                // Nothing in this method writes IDPF, so a BAAS_TO_IDPF status stays until
                // setStatus is called elsewhere.
                when (getStatus(context)) {
                    UpgradeStatus.NONE, UpgradeStatus.BAAS -> {
                        logger.withTag(LOG_TAG).debug("Detected backend service route is IDPF but current status is BAAS. Setting status to BAAS_TO_IDPF_IN_PROGRESS")
                        setStatus(context, UpgradeStatus.BAAS_TO_IDPF)
                    }
                    UpgradeStatus.IDPF -> {
                        logger.withTag(LOG_TAG).debug("Status: IDPF, no action needed")
                    }
                    UpgradeStatus.BAAS_TO_IDPF -> {
                        logger.withTag(LOG_TAG).debug("Status: BAAS to IDPF, no action needed")
                    }
                }
            }
        }
    }

    suspend fun getStatus(
        context: Context
    ): UpgradeStatus {
        val dataStore = context.dataStore
        // Only the first emitted snapshot is read, giving a one-off value rather than a stream of
        // updates.
        val preference = dataStore.data
            .first()
        val key = stringPreferencesKey(KEY)
        var result = UpgradeStatus.NONE
        return try {
            // A missing key or an unknown name both yield NONE; if anything throws, result is
            // still NONE, so the catch returns NONE.
            result = preference[key]
                ?.let { upgradeStatus -> UpgradeStatus.entries.firstOrNull { it.name == upgradeStatus } ?: UpgradeStatus.NONE }
                ?: UpgradeStatus.NONE
            logger.withTag(LOG_TAG).debug("Upgrade Status: ${result.name}")
            result
        } catch (ex: Exception) {
            logger.withTag(LOG_TAG).error("Error retrieving upgrade status", ex)
            result
        }
    }

    suspend fun setStatus(
        context: Context,
        status: UpgradeStatus
    ) {
        val key = stringPreferencesKey(KEY)
        val dataStore = context.dataStore
        // edit suspends until the change is written, so the log below follows a completed write.
        dataStore.edit { preferences ->
            preferences[key] = status.name
        }
        logger.withTag(LOG_TAG).debug("Set Status: ${status.name}")
    }
}

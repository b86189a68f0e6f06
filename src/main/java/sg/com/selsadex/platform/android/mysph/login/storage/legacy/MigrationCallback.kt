package sg.com.selsadex.platform.android.mysph.login.storage.legacy

import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData

/**
 * Interface for module with legacy login data to convert it into [LoginData] for Datastore.
 *
 * Once a conversion can be made, call [toLoginData]
 *
 * If migration is successful, call [onSuccess]
 *
 * If migration is skipped, call [onSkipped]
 */
interface MigrationCallback {

    /**
     * Check for legacy data to be migrated
     */
    fun toLoginData(): LoginData?

    /**
     * Called if migration is successful
     */
    fun onSuccess()

    /**
     * Called if migration is skipped
     */
    fun onSkipped()
}

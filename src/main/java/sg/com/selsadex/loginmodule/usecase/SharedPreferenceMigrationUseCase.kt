package sg.com.selsadex.loginmodule.usecase

import android.content.Context

import androidx.preference.PreferenceManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

import sg.com.selsadex.loginmodule.data.StorageProvider
import sg.com.selsadex.loginmodule.data.impl.SharedPreferencesImpl

/**
 * This class is responsible for the migration of the data from one Shared Preference to the other.
 * Most likely scenario is when a user migrates from a normal Shared Preference to an Encrypted
 * Shared Preference.
 */
public open class SharedPreferenceMigrationUseCase(
    context: Context,
    public var storageProvider: StorageProvider = SharedPreferencesImpl(PreferenceManager.getDefaultSharedPreferences(context))
) : KoinComponent {

    /**
     * Resolved lazily through Koin on first access, so a definition named "encryptedSharedPref"
     * must be registered before execute is called.
     */
    public val encryptedSharedPreference: StorageProvider by inject(named("encryptedSharedPref"))

    /**
     * Copies every key-value pair of [storageProvider] into the encrypted Shared Preference and then
     * clears [storageProvider].
     */
    public open fun execute() {
        // Checks if we need to do the migration from one Shared preference to another
        if (storageProvider.getAllKeyValuePairs().isNotEmpty()) {

            for (entry in storageProvider.getAllKeyValuePairs().entries) {
                // Nothing is removed from the source until this loop finishes, so an exception
                // while copying leaves every source entry in place.
                encryptedSharedPreference[entry.key] = entry.value
            }

            // Clears the source storage once all entries have been copied
            storageProvider.clear()
        }
    }
}

/*
 * Keeps one MoEngage identity in a Preferences DataStore file in the app's no-backup files
 * directory. The identity is either a visitor id with an optional email, or a vendor id. Each
 * write clears the keys of the other kind, and read checks for a visitor id first. Both methods
 * catch IOException and pass it to errorListener. After that, write stores nothing and read
 * returns null.
 */
package sg.com.selsadex.platform.android.panoptes.dispatcher

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.first

/**
 * The implementation of the storage of the moengage data like vendorId, visitorId or email associated.
 *
 * @param context The android context.
 * @param errorListener The callback that will be called in case of an Exception with the exception within.
 */
internal class MoEngageIdentityStoreImpl(
    private val context: Context,
    private val errorListener: (Throwable) -> Unit = {},
) : MoEngageIdentityStore {
    override suspend fun read(): MoEngageIdentity? {
        val preferences = readPreferencesOrNull()
        val visitorId = preferences?.get(visitorIdPreferencesKey)
        val vendorId = preferences?.get(vendorIdPreferencesKey)
        return when {
            preferences == null -> null
            // Visitor is checked before vendor, so if both keys exist the result is a Visitor.
            visitorId != null -> MoEngageIdentity.Visitor(
                visitorId = visitorId,
                email = preferences[emailPreferencesKey],
            )
            vendorId != null -> MoEngageIdentity.Anonymous(
                vendorId = vendorId,
            )
            else -> null
        }
    }

    override suspend fun write(moEngageIdentity: MoEngageIdentity) {
        try {
            dataStore.edit { preferences ->
                when (moEngageIdentity) {
                    is MoEngageIdentity.Visitor -> {
                        preferences[visitorIdPreferencesKey] = moEngageIdentity.visitorId
                        // Dropping the vendor id stops an older anonymous identity from staying
                        // beside the new visitor.
                        preferences.remove(vendorIdPreferencesKey)
                        // A null email removes any stored email, so Visitor("v1", null) written
                        // after Visitor("v1", "x") reads back with email null.
                        moEngageIdentity.email
                            ?.let { preferences[emailPreferencesKey] = it }
                            ?: preferences.remove(emailPreferencesKey)
                    }
                    is MoEngageIdentity.Anonymous -> {
                        preferences[vendorIdPreferencesKey] = moEngageIdentity.vendorId
                        preferences.remove(visitorIdPreferencesKey)
                        preferences.remove(emailPreferencesKey)
                    }
                }
            }
        } catch (e: IOException) {
            errorListener(e)
        }
    }

    // Built on first read or write; files under noBackupFilesDir are left out of Android auto
    // backup.
    private val dataStore: DataStore<Preferences> by lazy {
        PreferenceDataStoreFactory.create(
            produceFile = { File(context.noBackupFilesDir, "$IDENTITY_DATA_STORE_FILE_NAME.preferences_pb") },
        )
    }

    private suspend fun readPreferencesOrNull(): Preferences? = try {
        // first() takes the current snapshot once instead of collecting later changes.
        dataStore.data.first()
    } catch (e: IOException) {
        errorListener(e)
        null
    }
}

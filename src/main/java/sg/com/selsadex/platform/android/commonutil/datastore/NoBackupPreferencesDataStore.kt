/*
 * Gives a Context extension property a preferences DataStore whose file sits in the no-backup
 * files directory. The stores live in one process-wide map keyed by name, so every context that
 * reads the same name shares one instance. Usage: val Context.prefs by
 * noBackupPreferencesDataStore("settings").
 */
package sg.com.selsadex.platform.android.commonutil.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Keyed only by name, so two delegates created with the same name share one store.
 */
private val noBackupStores = ConcurrentHashMap<String, DataStore<Preferences>>()

fun noBackupPreferencesDataStore(
    name: String,
): ReadOnlyProperty<Context, DataStore<Preferences>> =
    object : ReadOnlyProperty<Context, DataStore<Preferences>> {
        override fun getValue(
            thisRef: Context,
            property: KProperty<*>,
        ): DataStore<Preferences> {
            // Only the application context is handed to the store, so the cached store holds no
            // reference to an Activity.
            val applicationContext = thisRef.applicationContext
            // computeIfAbsent builds a store only on the first access for a name and returns that
            // same instance for every later access.
            return noBackupStores.computeIfAbsent(name) {
                createNoBackupStore(applicationContext, name)
            }
        }
    }

private fun createNoBackupStore(
    context: Context,
    name: String,
): DataStore<Preferences> =
    PreferenceDataStoreFactory.create(
        produceFile = { File(context.noBackupFilesDir, "datastore/$name.preferences_pb") },
    )

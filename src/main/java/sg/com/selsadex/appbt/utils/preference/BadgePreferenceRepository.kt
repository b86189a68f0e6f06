/*
 * Keeps one boolean, whether the sections badge is shown, in the app's Preferences DataStore.
 * Readers collect badgePreferenceFlow, which turns each stored snapshot into a BadgePreference.
 * Writers call updateBadgePreference; once its edit is saved, DataStore sends the new value to
 * everyone collecting the flow.
 */
package sg.com.selsadex.appbt.utils.preference

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import sg.com.selsadex.appbt.domains.dataStore
import timber.log.Timber

class BadgePreferenceRepository(private val context: Context) {

    private object BadgeKeys {
        val showBadgeKey = booleanPreferencesKey("show_sections_badge")
    }

    val badgePreferenceFlow: Flow<BadgePreference> = context.dataStore.data
        .catch {
            BadgePreference(show = true)
        }.map { preferences ->
            val showBadge = preferences[BadgeKeys.showBadgeKey] ?: true
            BadgePreference(
                show = showBadge
            )
        }

    suspend fun updateBadgePreference(show: Boolean) {
        try {
            context.dataStore.edit {
                it[BadgeKeys.showBadgeKey] = show
            }
        } catch (e: Exception) {
            // Write failures are only logged here, so the caller never sees them.
            Timber.d(e)
        }
    }
}

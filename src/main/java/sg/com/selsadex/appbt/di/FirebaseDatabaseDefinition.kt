/*
 * Returns the Firebase Realtime Database for the URL from Utils.getRealtimeDbUrl() instead of the
 * app's default database.
 */
package sg.com.selsadex.appbt.di

import com.google.firebase.database.FirebaseDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.utils.Utils

internal val FirebaseDatabaseDefinition =
    { scope: Scope, holder: ParametersHolder -> FirebaseDatabase.getInstance(Utils.getRealtimeDbUrl()) }

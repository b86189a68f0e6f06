/*
 * Wraps the FirebaseDatabase resolved from the scope, so this depends on a FirebaseDatabase
 * definition such as the URL-based one being loaded.
 */
package sg.com.selsadex.appbt.di

import com.google.firebase.database.FirebaseDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.domains.firebase.realtimedatabase.FirebaseDatabaseWrapper

internal val FirebaseDatabaseWrapperDefinition =
    { scope: Scope, holder: ParametersHolder -> FirebaseDatabaseWrapper(scope.get<FirebaseDatabase>()) }

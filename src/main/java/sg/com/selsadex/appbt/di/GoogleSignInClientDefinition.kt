/*
 * Builds a Google sign-in client from the scope's Context with options that ask for the account
 * email and an ID token.
 */
package sg.com.selsadex.appbt.di

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val GoogleSignInClientDefinition = { scope: Scope, holder: ParametersHolder ->
    run {
        // requestIdToken makes the sign-in result carry an ID token issued for the
        // ProductConfig.googleWebClientKey client.
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(ProductConfig.googleWebClientKey)
                .requestEmail()
                .build()
        GoogleSignIn.getClient(scope.get<Context>(), gso)
    }
}

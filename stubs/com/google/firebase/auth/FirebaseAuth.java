// Stand-in for Firebase Authentication (firebase-auth is not served; a sign-in service): a
// credential with a token signs in at once, an empty one fails. The app's own login server decides
// the session afterwards.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private AuthCredential current;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null || credential.getToken() == null || credential.getToken().isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The credential holds no token."));
        }
        current = credential;
        return Tasks.forResult(new AuthResult(credential));
    }

    public void signOut() {
        current = null;
    }
}

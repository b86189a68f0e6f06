// Stand-in for Firebase Authentication's entry class (outside code, not served; a sign-in service): anonymous
// sign-in always succeeds locally with a new random uid; a credential with a token signs in at once, an empty one
// fails. No network; the app's own login server decides the session afterwards.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null) currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
        return Tasks.forResult(result(currentUser, null));
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null || credential.getToken() == null || credential.getToken().isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The credential holds no token."));
        }
        currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
        return Tasks.forResult(result(currentUser, credential));
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private static AuthResult result(final FirebaseUser user, final AuthCredential credential) {
        return new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }

            @Override
            public AuthCredential getCredential() {
                return credential;
            }
        };
    }
}

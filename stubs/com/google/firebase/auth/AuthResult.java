// Stand-in for Firebase Authentication's sign-in result (outside code, not served): the user signed in and,
// for a credential sign-in, the credential it completed with.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();

    default AuthCredential getCredential() {
        return null;
    }
}

// Stand-in for Firebase Authentication's AuthResult (firebase-auth is not served): the credential
// a sign-in completed with.
package com.google.firebase.auth;

public class AuthResult {
    private final AuthCredential credential;

    AuthResult(AuthCredential credential) {
        this.credential = credential;
    }

    public AuthCredential getCredential() {
        return credential;
    }
}

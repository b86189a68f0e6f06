// Stand-in for Firebase Authentication's AuthCredential (firebase-auth is not served): a provider's
// token handed to FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;
    private final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }

    public String getToken() {
        return token;
    }
}

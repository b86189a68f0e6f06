// Stand-in for Firebase Authentication's sign-in result (outside code, not served).
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}

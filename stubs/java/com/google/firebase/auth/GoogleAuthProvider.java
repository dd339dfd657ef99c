// Stand-in for Firebase Auth's GoogleAuthProvider (sign-in services are stand-ins in this build).
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}

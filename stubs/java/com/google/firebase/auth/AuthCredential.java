// Stand-in for Firebase Auth's AuthCredential (sign-in services are stand-ins in this build).
package com.google.firebase.auth;

public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
